/*
 * Adds SavingsViewModel to two Dagger maps under a lazily resolved class key. BindsModule
 * contributes the injected instance as a ViewModel entry, and KeyModule contributes a constant
 * true entry.
 */
package com.obvevio.bajeti.presentation.savings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SavingsViewModel_HiltModules {
  /**
   * Only groups the two modules. The private constructor keeps the outer class from being
   * instantiated.
   */
  private SavingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SavingsViewModel.class)
    public abstract ViewModel binds(SavingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SavingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
