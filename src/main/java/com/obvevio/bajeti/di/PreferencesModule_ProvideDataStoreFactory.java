/*
 * A Dagger Factory for the Preferences DataStore. get takes a Context from contextProvider and
 * returns PreferencesModule.provideDataStore's result for it. The static create builds the
 * factory, and the static provideDataStore runs the same call with a context given directly.
 */
package com.obvevio.bajeti.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The context provider is asked on every get, and this class keeps no DataStore itself.
    return provideDataStore(contextProvider.get());
  }

  public static PreferencesModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    // A null DataStore from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(PreferencesModule.INSTANCE.provideDataStore(context));
  }
}
