/*
 * Registers NotificationCenterViewModel in two Dagger maps keyed by class. BindsModule maps the
 * class to the injected instance typed as ViewModel. KeyModule maps the same class to a true flag.
 * The shared LazyClassKey is what ties the two entries together.
 */
package com.obvevio.bajeti.presentation.common.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationCenterViewModel_HiltModules {
  /**
   * Private constructor so the outer class is never instantiated; it only groups the nested
   * modules.
   */
  private NotificationCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract, so Dagger supplies the NotificationCenterViewModel from its own binding and only
     * the map entry is declared here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NotificationCenterViewModel.class)
    public abstract ViewModel binds(NotificationCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationCenterViewModel.class)
    public static boolean provide() {
      /* Registers the view model's class key */
      return true;
    }
  }
}
