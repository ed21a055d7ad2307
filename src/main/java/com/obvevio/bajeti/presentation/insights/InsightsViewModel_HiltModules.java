/*
 * Adds InsightsViewModel to Dagger's map multibindings under a lazy class key. BindsModule places
 * the injected instance in the ViewModel map, and KeyModule records a Boolean under the same key.
 */
package com.obvevio.bajeti.presentation.insights;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InsightsViewModel_HiltModules {
  private InsightsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InsightsViewModel.class)
    public abstract ViewModel binds(InsightsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InsightsViewModel.class)
    public static boolean provide() {
      // A constant true, so the entry signals only that the class key is present.
      return true;
    }
  }
}
