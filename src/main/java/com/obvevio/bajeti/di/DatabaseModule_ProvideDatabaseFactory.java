/*
 * A Dagger Factory for BajetiDatabase. get takes a Context and a BajetiDatabase.Callback from
 * their providers and passes both to DatabaseModule.provideDatabase. The static create builds the
 * factory from the two providers, and the static provideDatabase accepts the values directly.
 */
package com.obvevio.bajeti.di;

import android.content.Context;

import com.obvevio.bajeti.data.local.BajetiDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<BajetiDatabase> {
  private final Provider<Context> contextProvider;

  /**
   * The callback is resolved from its own binding and handed to the module together with the
   * context.
   */
  private final Provider<BajetiDatabase.Callback> callbackProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<BajetiDatabase.Callback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public BajetiDatabase get() {
    // The context provider is asked first, then the callback provider. No instance is kept, so any
    // single-instance rule comes from how the binding is scoped.
    return provideDatabase(contextProvider.get(), callbackProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider,
      Provider<BajetiDatabase.Callback> callbackProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, callbackProvider);
  }

  public static BajetiDatabase provideDatabase(Context context, BajetiDatabase.Callback callback) {
    // checkNotNullFromProvides makes a null database from the module fail at once with an
    // exception.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context, callback));
  }
}
