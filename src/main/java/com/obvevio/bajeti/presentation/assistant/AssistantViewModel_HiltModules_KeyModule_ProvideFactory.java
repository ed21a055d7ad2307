/*
 * Wraps AssistantViewModel_HiltModules.KeyModule.provide as a Dagger Factory of Boolean for the
 * key-map entry.
 */
package com.obvevio.bajeti.presentation.assistant;

import dagger.internal.Factory;

public final class AssistantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Returns the boxed result of provide, which is always true.
    return provide();
  }

  public static AssistantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared factory; InstanceHolder is loaded and its INSTANCE is created only on
    // the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssistantViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AssistantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssistantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
