/*
 * Registers DebtViewModel in two Dagger maps keyed by class. BindsModule maps the class to the
 * injected instance typed as ViewModel, and KeyModule maps the same class to a true flag. Because
 * both use the same LazyClassKey, the two entries share one key.
 */
package com.obvevio.bajeti.presentation.debt;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebtViewModel_HiltModules {
  /**
   * Private constructor; the class is only a holder for the nested modules and is never
   * instantiated.
   */
  private DebtViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding, so Dagger supplies the DebtViewModel from its own binding and places it in
     * the map as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DebtViewModel.class)
    public abstract ViewModel binds(DebtViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DebtViewModel.class)
    public static boolean provide() {
      /* Registers the view model's class key */
      return true;
    }
  }
}
