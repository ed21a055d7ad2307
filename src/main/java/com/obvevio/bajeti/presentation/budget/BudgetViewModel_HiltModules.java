/*
 * Declares the Dagger bindings that place BudgetViewModel in the view model map and put a matching
 * true flag under the same lazy class key.
 */
package com.obvevio.bajeti.presentation.budget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetViewModel_HiltModules {
  /**
   * Private constructor; this class only nests the two modules.
   */
  private BudgetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BudgetViewModel.class)
    public abstract ViewModel binds(BudgetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BudgetViewModel.class)
    public static boolean provide() {
      // Always returns true, which marks BudgetViewModel's key as registered.
      return true;
    }
  }
}
