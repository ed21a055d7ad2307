/*
 * Builds a SendAfricaConfig from an Android Context obtained through an injected provider.
 */
package com.obvevio.bajeti.data.remote.sendafrica;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendAfricaConfig_Factory implements Factory<SendAfricaConfig> {
  private final Provider<Context> contextProvider;

  public SendAfricaConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SendAfricaConfig get() {
    // The Context is resolved per call, not when the factory is built; nothing is cached, so every
    // call returns a new SendAfricaConfig.
    return newInstance(contextProvider.get());
  }

  public static SendAfricaConfig_Factory create(Provider<Context> contextProvider) {
    return new SendAfricaConfig_Factory(contextProvider);
  }

  public static SendAfricaConfig newInstance(Context context) {
    return new SendAfricaConfig(context);
  }
}
