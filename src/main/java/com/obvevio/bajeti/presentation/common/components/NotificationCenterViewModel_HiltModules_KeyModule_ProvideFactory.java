/*
 * Exposes KeyModule's constant true flag to Dagger as a Factory<Boolean>. get() forwards to the
 * static provide(), which calls KeyModule.provide(). The factory has no fields, so create()
 * returns one shared instance.
 */
package com.obvevio.bajeti.presentation.common.components;

import dagger.internal.Factory;

public final class NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationCenterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, when create() first touches it, so INSTANCE is created
   * lazily and every create() call returns that same object.
   */
  private static final class InstanceHolder {
    private static final NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
