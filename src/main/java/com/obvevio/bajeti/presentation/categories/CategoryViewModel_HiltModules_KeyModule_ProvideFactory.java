/*
 * Supplies KeyModule's boolean flag to Dagger as a Factory<Boolean>. get() boxes the result of the
 * static provide(), which delegates to KeyModule.provide(). The factory holds no state, so
 * create() returns one shared instance instead of allocating a new one each time.
 */
package com.obvevio.bajeti.presentation.categories;

import dagger.internal.Factory;

public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the JVM initializes it once, on the first create() call, which makes INSTANCE
   * lazily created and the same object on every call.
   */
  private static final class InstanceHolder {
    private static final CategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
