/*
 * Builds SavingsViewModel for Dagger. The constructor stores five providers. Each get() call pulls
 * one value from every provider and passes them to newInstance, which calls the SavingsViewModel
 * constructor. create() is the static way to wrap a set of providers in a new factory.
 */
package com.obvevio.bajeti.presentation.savings;

import android.content.Context;

import com.obvevio.bajeti.domain.usecase.savings.AddSavingsGoalUseCase;
import com.obvevio.bajeti.domain.usecase.savings.ContributeToSavingsUseCase;
import com.obvevio.bajeti.domain.usecase.savings.DeleteSavingsGoalUseCase;
import com.obvevio.bajeti.domain.usecase.savings.GetSavingsGoalsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavingsViewModel_Factory implements Factory<SavingsViewModel> {
  /**
   * Providers are held instead of values, so nothing is resolved until get() runs. Whether each
   * resolution yields a new or shared object depends on how that provider is bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetSavingsGoalsUseCase> getSavingsGoalsProvider;

  private final Provider<AddSavingsGoalUseCase> addSavingsGoalProvider;

  private final Provider<ContributeToSavingsUseCase> contributeToSavingsProvider;

  private final Provider<DeleteSavingsGoalUseCase> deleteSavingsGoalProvider;

  public SavingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetSavingsGoalsUseCase> getSavingsGoalsProvider,
      Provider<AddSavingsGoalUseCase> addSavingsGoalProvider,
      Provider<ContributeToSavingsUseCase> contributeToSavingsProvider,
      Provider<DeleteSavingsGoalUseCase> deleteSavingsGoalProvider) {
    this.contextProvider = contextProvider;
    this.getSavingsGoalsProvider = getSavingsGoalsProvider;
    this.addSavingsGoalProvider = addSavingsGoalProvider;
    this.contributeToSavingsProvider = contributeToSavingsProvider;
    this.deleteSavingsGoalProvider = deleteSavingsGoalProvider;
  }

  @Override
  public SavingsViewModel get() {
    // Each call invokes all five providers and then the constructor, so two calls to get() produce
    // two distinct SavingsViewModel instances. If any provider throws, the exception propagates
    // and no ViewModel is built.
    return newInstance(contextProvider.get(), getSavingsGoalsProvider.get(), addSavingsGoalProvider.get(), contributeToSavingsProvider.get(), deleteSavingsGoalProvider.get());
  }

  public static SavingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetSavingsGoalsUseCase> getSavingsGoalsProvider,
      Provider<AddSavingsGoalUseCase> addSavingsGoalProvider,
      Provider<ContributeToSavingsUseCase> contributeToSavingsProvider,
      Provider<DeleteSavingsGoalUseCase> deleteSavingsGoalProvider) {
    return new SavingsViewModel_Factory(contextProvider, getSavingsGoalsProvider, addSavingsGoalProvider, contributeToSavingsProvider, deleteSavingsGoalProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build the ViewModel without providers.
   * Adding a dependency means extending this parameter list, the constructor call and the argument
   * list in get() together.
   */
  public static SavingsViewModel newInstance(Context context,
      GetSavingsGoalsUseCase getSavingsGoals, AddSavingsGoalUseCase addSavingsGoal,
      ContributeToSavingsUseCase contributeToSavings,
      DeleteSavingsGoalUseCase deleteSavingsGoal) {
    return new SavingsViewModel(context, getSavingsGoals, addSavingsGoal, contributeToSavings, deleteSavingsGoal);
  }
}
