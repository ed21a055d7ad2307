/*
 * Wraps KeyModule's constant true flag in a Dagger Factory. create() hands out one shared
 * instance, and get() and the static provide() both defer to KeyModule.provide().
 */
package com.obvevio.bajeti.presentation.smsreview;

import dagger.internal.Factory;

public final class SmsReviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmsReviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmsReviewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class initialized on first use by the JVM, so the one instance is created when create()
   * is first called.
   */
  private static final class InstanceHolder {
    private static final SmsReviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmsReviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
