/*
 * Registers MainViewModel under a lazy class key in two Dagger maps. BindsModule maps it to the
 * injected ViewModel, and KeyModule maps it to a Boolean flag.
 */
package com.obvevio.bajeti.presentation.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      // Always true; the entry exists only to mark the key, since its value never varies.
      return true;
    }
  }
}
