/*
 * Two Dagger modules register AddTransactionViewModel under the same lazy class key. BindsModule
 * places the injected instance into a ViewModel map. KeyModule places a true flag into a Boolean
 * map.
 */
package com.obvevio.bajeti.presentation.addtransaction;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddTransactionViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated; it exists only to
   * group the two modules.
   */
  private AddTransactionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddTransactionViewModel.class)
    public abstract ViewModel binds(AddTransactionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddTransactionViewModel.class)
    public static boolean provide() {
      // Always true; the entry only records that the key is present.
      return true;
    }
  }
}
