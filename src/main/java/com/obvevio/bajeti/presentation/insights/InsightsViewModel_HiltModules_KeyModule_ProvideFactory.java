/*
 * Supplies KeyModule's Boolean map entry for InsightsViewModel through a single shared factory
 * instance, whose get() always yields true.
 */
package com.obvevio.bajeti.presentation.insights;

import dagger.internal.Factory;

public final class InsightsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InsightsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InsightsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created only when create() first touches this class, and the JVM's
   * class initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final InsightsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InsightsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
