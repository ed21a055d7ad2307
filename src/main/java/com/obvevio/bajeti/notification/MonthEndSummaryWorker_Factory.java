/*
 * Builds MonthEndSummaryWorker objects from a Context and WorkerParameters passed per call, plus a
 * GetMonthlySummaryUseCase, a BuildMonthlySummaryUseCase and a DateProvider read from providers.
 * MonthEndSummaryWorker_AssistedFactory_Impl forwards its create calls to get, and newInstance
 * runs the five-argument constructor.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import javax.inject.Provider;

public final class MonthEndSummaryWorker_Factory {
  private final Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider;

  private final Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider;

  private final Provider<DateProvider> dateProvider;

  public MonthEndSummaryWorker_Factory(Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider,
      Provider<DateProvider> dateProvider) {
    this.getMonthlySummaryProvider = getMonthlySummaryProvider;
    this.buildMonthlySummaryProvider = buildMonthlySummaryProvider;
    this.dateProvider = dateProvider;
  }

  /**
   * Each call fetches the two use cases and the DateProvider from their providers and returns a
   * new worker; no instance is reused here.
   */
  public MonthEndSummaryWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, getMonthlySummaryProvider.get(), buildMonthlySummaryProvider.get(), dateProvider.get());
  }

  public static MonthEndSummaryWorker_Factory create(
      Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider,
      Provider<DateProvider> dateProvider) {
    return new MonthEndSummaryWorker_Factory(getMonthlySummaryProvider, buildMonthlySummaryProvider, dateProvider);
  }

  /**
   * Unlike the other worker factories here, this one passes no repositories or preferences. The
   * worker gets only the two summary use cases and the date source.
   */
  public static MonthEndSummaryWorker newInstance(Context appContext, WorkerParameters params,
      GetMonthlySummaryUseCase getMonthlySummary,
      BuildMonthlySummaryUseCase buildMonthlySummary, DateProvider dateProvider) {
    return new MonthEndSummaryWorker(appContext, params, getMonthlySummary, buildMonthlySummary, dateProvider);
  }
}
