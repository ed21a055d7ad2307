/*
 * Adapts KeyModule.provide to Dagger's Factory interface so the Boolean map entry for
 * AddTransactionViewModel can be resolved.
 */
package com.obvevio.bajeti.presentation.addtransaction;

import dagger.internal.Factory;

public final class AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true that provide returns.
    return provide();
  }

  public static AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the single instance held by InstanceHolder, which the JVM creates the first
    // time that nested class is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddTransactionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddTransactionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
