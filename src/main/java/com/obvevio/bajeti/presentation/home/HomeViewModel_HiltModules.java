/*
 * Registers HomeViewModel with Dagger map multibindings under a lazy class key. BindsModule puts
 * the injected HomeViewModel into the ViewModel map, and KeyModule puts a Boolean into a second
 * map under the same key.
 */
package com.obvevio.bajeti.presentation.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public static boolean provide() {
      // The value is a fixed true, so only the key's presence in the map carries information.
      return true;
    }
  }
}
