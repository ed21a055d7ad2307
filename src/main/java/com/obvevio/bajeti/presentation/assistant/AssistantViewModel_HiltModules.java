/*
 * Registers AssistantViewModel with Dagger under one lazy class key in two maps. BindsModule maps
 * the key to the injected view model. KeyModule maps the same key to true.
 */
package com.obvevio.bajeti.presentation.assistant;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssistantViewModel_HiltModules {
  /**
   * Private so that the outer class, which only groups the modules, is never instantiated.
   */
  private AssistantViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssistantViewModel.class)
    public abstract ViewModel binds(AssistantViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssistantViewModel.class)
    public static boolean provide() {
      // Fixed true value; its presence under the class key is the only information the entry
      // holds.
      return true;
    }
  }
}
