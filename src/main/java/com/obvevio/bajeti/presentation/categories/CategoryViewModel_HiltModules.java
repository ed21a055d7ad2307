/*
 * Registers CategoryViewModel in two Dagger maps keyed by class. BindsModule exposes the injected
 * CategoryViewModel as a ViewModel entry, and KeyModule adds a true flag under the same key. Both
 * use the same LazyClassKey, so the instance entry and the flag entry match up by class.
 */
package com.obvevio.bajeti.presentation.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryViewModel_HiltModules {
  /**
   * Private constructor keeps the outer class a pure container for the two nested modules.
   */
  private CategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger obtains the CategoryViewModel through its own binding and places it
     * in the map typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public abstract ViewModel binds(CategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public static boolean provide() {
      /* Registers the view model's class key */
      return true;
    }
  }
}
