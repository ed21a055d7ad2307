/*
 * Builds InsightsViewModel instances for Dagger from eight providers, one per constructor
 * dependency. get() resolves them all and passes the results positionally to newInstance(), which
 * calls the constructor. create() is the static way to wire the providers in. Each provider is
 * stored once and read on every get().
 */
package com.obvevio.bajeti.presentation.insights;

import android.content.Context;

import com.obvevio.bajeti.domain.usecase.ai.AskBajetiAssistantUseCase;
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.insights.ExportTransactionsCsvUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetCategoryTotalsUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsightsViewModel_Factory implements Factory<InsightsViewModel> {
  private final Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider;

  private final Provider<GetCategoryTotalsUseCase> getCategoryTotalsProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  private final Provider<ExportTransactionsCsvUseCase> exportCsvProvider;

  private final Provider<BuildMonthlySummaryUseCase> buildSummaryProvider;

  private final Provider<AskBajetiAssistantUseCase> askAssistantProvider;

  private final Provider<DateProvider> dateProvider;

  /**
   * Context comes last here, unlike in the home factory, because its position has to match
   * InsightsViewModel's constructor, which newInstance calls positionally.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and resolves nothing yet. A null provider is accepted here and
   * surfaces as a NullPointerException only when get() calls it.
   */
  public InsightsViewModel_Factory(
      Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<GetCategoryTotalsUseCase> getCategoryTotalsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<ExportTransactionsCsvUseCase> exportCsvProvider,
      Provider<BuildMonthlySummaryUseCase> buildSummaryProvider,
      Provider<AskBajetiAssistantUseCase> askAssistantProvider,
      Provider<DateProvider> dateProvider, Provider<Context> contextProvider) {
    this.getMonthlySummaryProvider = getMonthlySummaryProvider;
    this.getCategoryTotalsProvider = getCategoryTotalsProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.exportCsvProvider = exportCsvProvider;
    this.buildSummaryProvider = buildSummaryProvider;
    this.askAssistantProvider = askAssistantProvider;
    this.dateProvider = dateProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the eight providers once each, in constructor order, and always returns a freshly
   * constructed InsightsViewModel, never a cached one.
   */
  @Override
  public InsightsViewModel get() {
    return newInstance(getMonthlySummaryProvider.get(), getCategoryTotalsProvider.get(), getCategoriesProvider.get(), exportCsvProvider.get(), buildSummaryProvider.get(), askAssistantProvider.get(), dateProvider.get(), contextProvider.get());
  }

  /**
   * Forwards straight to the constructor. Each call creates a separate factory with no shared
   * state.
   */
  public static InsightsViewModel_Factory create(
      Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<GetCategoryTotalsUseCase> getCategoryTotalsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<ExportTransactionsCsvUseCase> exportCsvProvider,
      Provider<BuildMonthlySummaryUseCase> buildSummaryProvider,
      Provider<AskBajetiAssistantUseCase> askAssistantProvider,
      Provider<DateProvider> dateProvider, Provider<Context> contextProvider) {
    return new InsightsViewModel_Factory(getMonthlySummaryProvider, getCategoryTotalsProvider, getCategoriesProvider, exportCsvProvider, buildSummaryProvider, askAssistantProvider, dateProvider, contextProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers that hold the objects directly can build the
   * view model without going through providers.
   */
  public static InsightsViewModel newInstance(GetMonthlySummaryUseCase getMonthlySummary,
      GetCategoryTotalsUseCase getCategoryTotals, GetCategoriesUseCase getCategories,
      ExportTransactionsCsvUseCase exportCsv, BuildMonthlySummaryUseCase buildSummary,
      AskBajetiAssistantUseCase askAssistant, DateProvider dateProvider, Context context) {
    return new InsightsViewModel(getMonthlySummary, getCategoryTotals, getCategories, exportCsv, buildSummary, askAssistant, dateProvider, context);
  }
}
