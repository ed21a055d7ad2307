/*
 * Exposes KeyModule's constant true flag as a Dagger Factory. create() returns one shared
 * instance, and both get() and the static provide() delegate to KeyModule.provide().
 */
package com.obvevio.bajeti.presentation.savings;

import dagger.internal.Factory;

public final class SavingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SavingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SavingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on first access, so the single instance is built when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final SavingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
