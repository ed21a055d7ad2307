/*
 * Gives Dagger KeyModule's true flag through a Factory<Boolean>. get() forwards to the static
 * provide(), which calls KeyModule.provide(). The factory is stateless, so create() always returns
 * the single instance kept in InstanceHolder.
 */
package com.obvevio.bajeti.presentation.debt;

import dagger.internal.Factory;

public final class DebtViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebtViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebtViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class once, on its first use in create(), so INSTANCE is built
   * lazily and shared by all callers.
   */
  private static final class InstanceHolder {
    private static final DebtViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebtViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
