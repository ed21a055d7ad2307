/*
 * Builds SmartTipsWorker instances by combining a per-call Context and WorkerParameters with a tip
 * use case and a DateProvider taken from injected providers. create only stores the two providers.
 * get resolves both providers on each call and hands everything to newInstance, which just calls
 * the worker constructor.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obvevio.bajeti.domain.usecase.ai.GetSmartTipUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import javax.inject.Provider;

public final class SmartTipsWorker_Factory {
  private final Provider<GetSmartTipUseCase> getSmartTipProvider;

  private final Provider<DateProvider> dateProvider;

  public SmartTipsWorker_Factory(Provider<GetSmartTipUseCase> getSmartTipProvider,
      Provider<DateProvider> dateProvider) {
    this.getSmartTipProvider = getSmartTipProvider;
    this.dateProvider = dateProvider;
  }

  /**
   * Both providers are asked again on every call, so whether workers share a use case or date
   * source depends on how those providers are scoped.
   */
  public SmartTipsWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, getSmartTipProvider.get(), dateProvider.get());
  }

  public static SmartTipsWorker_Factory create(
      Provider<GetSmartTipUseCase> getSmartTipProvider, Provider<DateProvider> dateProvider) {
    return new SmartTipsWorker_Factory(getSmartTipProvider, dateProvider);
  }

  /**
   * Static, so code that already holds a GetSmartTipUseCase and a DateProvider can build a worker
   * without going through any Provider.
   */
  public static SmartTipsWorker newInstance(Context context, WorkerParameters workerParams,
      GetSmartTipUseCase getSmartTip, DateProvider dateProvider) {
    return new SmartTipsWorker(context, workerParams, getSmartTip, dateProvider);
  }
}
