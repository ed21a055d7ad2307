/*
 * Supplies BudgetViewModel instances to Dagger from providers for a Context, budget progress,
 * budget list and category use cases, a set-budget use case and a DateProvider. Construction and
 * create just keep the six providers. get pulls one value from each provider in constructor order
 * and passes them to newInstance, which calls the BudgetViewModel constructor. newInstance can
 * also be called directly by code that already has the dependencies.
 */
package com.obvevio.bajeti.presentation.budget;

import android.content.Context;

import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase;
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetsUseCase;
import com.obvevio.bajeti.domain.usecase.budget.SetBudgetUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BudgetViewModel_Factory implements Factory<BudgetViewModel> {
  /**
   * No provider is resolved until get runs, so each view model sees whatever its providers return
   * at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetBudgetProgressUseCase> getBudgetProgressProvider;

  private final Provider<GetBudgetsUseCase> getBudgetsProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  private final Provider<SetBudgetUseCase> setBudgetProvider;

  private final Provider<DateProvider> dateProvider;

  public BudgetViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetBudgetProgressUseCase> getBudgetProgressProvider,
      Provider<GetBudgetsUseCase> getBudgetsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<SetBudgetUseCase> setBudgetProvider, Provider<DateProvider> dateProvider) {
    // Assignments only; no provider is called during construction.
    this.contextProvider = contextProvider;
    this.getBudgetProgressProvider = getBudgetProgressProvider;
    this.getBudgetsProvider = getBudgetsProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.setBudgetProvider = setBudgetProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public BudgetViewModel get() {
    // Builds a new BudgetViewModel on each call by resolving all six providers; no instance is
    // kept here.
    return newInstance(contextProvider.get(), getBudgetProgressProvider.get(), getBudgetsProvider.get(), getCategoriesProvider.get(), setBudgetProvider.get(), dateProvider.get());
  }

  /**
   * Same effect as calling the public constructor with the six providers in the same order.
   */
  public static BudgetViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetBudgetProgressUseCase> getBudgetProgressProvider,
      Provider<GetBudgetsUseCase> getBudgetsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<SetBudgetUseCase> setBudgetProvider, Provider<DateProvider> dateProvider) {
    return new BudgetViewModel_Factory(contextProvider, getBudgetProgressProvider, getBudgetsProvider, getCategoriesProvider, setBudgetProvider, dateProvider);
  }

  /**
   * The values reach the constructor unchanged and in this order, so the parameter list has to
   * match BudgetViewModel's constructor.
   */
  public static BudgetViewModel newInstance(Context context,
      GetBudgetProgressUseCase getBudgetProgress, GetBudgetsUseCase getBudgets,
      GetCategoriesUseCase getCategories, SetBudgetUseCase setBudget, DateProvider dateProvider) {
    return new BudgetViewModel(context, getBudgetProgress, getBudgets, getCategories, setBudget, dateProvider);
  }
}
