/*
 * Creates BudgetThresholdNotifier objects for Dagger from providers of a Context, a
 * CategoryRepository and an SmsAlertRepository. create wraps the three providers; get reads each
 * one and passes the values to newInstance, which calls the notifier constructor, so every get
 * yields a new notifier.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import com.obvevio.bajeti.domain.repository.CategoryRepository;
import com.obvevio.bajeti.domain.repository.SmsAlertRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BudgetThresholdNotifier_Factory implements Factory<BudgetThresholdNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<SmsAlertRepository> smsAlertRepositoryProvider;

  public BudgetThresholdNotifier_Factory(Provider<Context> contextProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.smsAlertRepositoryProvider = smsAlertRepositoryProvider;
  }

  @Override
  public BudgetThresholdNotifier get() {
    // Values come from the providers on each call, in constructor order. Whether repositories are
    // shared across notifiers is decided by those providers.
    return newInstance(contextProvider.get(), categoryRepositoryProvider.get(), smsAlertRepositoryProvider.get());
  }

  public static BudgetThresholdNotifier_Factory create(Provider<Context> contextProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider) {
    return new BudgetThresholdNotifier_Factory(contextProvider, categoryRepositoryProvider, smsAlertRepositoryProvider);
  }

  /**
   * Builds a notifier directly from ready dependencies, without going through any provider.
   */
  public static BudgetThresholdNotifier newInstance(Context context,
      CategoryRepository categoryRepository, SmsAlertRepository smsAlertRepository) {
    return new BudgetThresholdNotifier(context, categoryRepository, smsAlertRepository);
  }
}
