/*
 * Places SmsReviewViewModel into two Dagger maps keyed lazily by its class: its injected instance
 * as a ViewModel entry and a constant true as a Boolean entry.
 */
package com.obvevio.bajeti.presentation.smsreview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SmsReviewViewModel_HiltModules {
  private SmsReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmsReviewViewModel.class)
    public abstract ViewModel binds(SmsReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SmsReviewViewModel.class)
    public static boolean provide() {
      // Always true, so the key, not the value, distinguishes this entry from others in the map.
      return true;
    }
  }
}
