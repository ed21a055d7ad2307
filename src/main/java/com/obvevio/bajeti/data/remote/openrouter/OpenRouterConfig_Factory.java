/*
 * Builds an OpenRouterConfig from an Android Context obtained through an injected provider.
 */
package com.obvevio.bajeti.data.remote.openrouter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenRouterConfig_Factory implements Factory<OpenRouterConfig> {
  private final Provider<Context> contextProvider;

  public OpenRouterConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenRouterConfig get() {
    // The Context is fetched on every get call rather than at construction, and no config is
    // cached, so each call produces a new OpenRouterConfig.
    return newInstance(contextProvider.get());
  }

  public static OpenRouterConfig_Factory create(Provider<Context> contextProvider) {
    return new OpenRouterConfig_Factory(contextProvider);
  }

  public static OpenRouterConfig newInstance(Context context) {
    return new OpenRouterConfig(context);
  }
}
