/*
 * Assembles an SmsFeatureController from an Android Context and a UserPreferencesRepository. get
 * asks the context provider first and the preferences provider second, and newInstance passes both
 * to the constructor in that order.
 */
package com.obvevio.bajeti.data.sms;

import android.content.Context;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsFeatureController_Factory implements Factory<SmsFeatureController> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  public SmsFeatureController_Factory(Provider<Context> contextProvider,
      Provider<UserPreferencesRepository> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SmsFeatureController get() {
    // Neither dependency is cached, so every call constructs a new controller; if the context
    // provider throws, the call stops before preferences are requested.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static SmsFeatureController_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferencesRepository> preferencesProvider) {
    return new SmsFeatureController_Factory(contextProvider, preferencesProvider);
  }

  public static SmsFeatureController newInstance(Context context,
      UserPreferencesRepository preferences) {
    return new SmsFeatureController(context, preferences);
  }
}
