/*
 * Supplies AssistantViewModel instances to Dagger from six providers: Context, assistant
 * repository, monthly summary use case, assistant query use case, DateProvider and user
 * preferences repository. The constructor and create only record the providers. get resolves each
 * of them once per call, in constructor order, and forwards the values to newInstance, which
 * invokes the view model constructor. The static newInstance lets code that already holds these
 * objects build the view model directly.
 */
package com.obvevio.bajeti.presentation.assistant;

import android.content.Context;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.repository.AssistantRepository;
import com.obvevio.bajeti.domain.usecase.ai.AskBajetiAssistantUseCase;
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantViewModel_Factory implements Factory<AssistantViewModel> {
  /**
   * Each field here is resolved only inside get, never in the constructor, so constructing this
   * factory triggers no dependency creation.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AssistantRepository> assistantRepositoryProvider;

  private final Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider;

  private final Provider<AskBajetiAssistantUseCase> askAssistantProvider;

  private final Provider<DateProvider> dateProvider;

  /**
   * Unlike the others, this provider's type comes from the data.preferences package, not the
   * domain layer.
   */
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public AssistantViewModel_Factory(Provider<Context> contextProvider,
      Provider<AssistantRepository> assistantRepositoryProvider,
      Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider,
      Provider<AskBajetiAssistantUseCase> askAssistantProvider,
      Provider<DateProvider> dateProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    // The six assignments keep the providers in the same order that get later reads them.
    this.contextProvider = contextProvider;
    this.assistantRepositoryProvider = assistantRepositoryProvider;
    this.buildMonthlySummaryProvider = buildMonthlySummaryProvider;
    this.askAssistantProvider = askAssistantProvider;
    this.dateProvider = dateProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  @Override
  public AssistantViewModel get() {
    // Resolves all six providers again on every call and returns a fresh AssistantViewModel.
    // Nothing here caches the result.
    return newInstance(contextProvider.get(), assistantRepositoryProvider.get(), buildMonthlySummaryProvider.get(), askAssistantProvider.get(), dateProvider.get(), userPreferencesRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the same six providers in the same order.
   */
  public static AssistantViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AssistantRepository> assistantRepositoryProvider,
      Provider<BuildMonthlySummaryUseCase> buildMonthlySummaryProvider,
      Provider<AskBajetiAssistantUseCase> askAssistantProvider,
      Provider<DateProvider> dateProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new AssistantViewModel_Factory(contextProvider, assistantRepositoryProvider, buildMonthlySummaryProvider, askAssistantProvider, dateProvider, userPreferencesRepositoryProvider);
  }

  /**
   * Arguments are handed to the constructor positionally, so this parameter list must mirror
   * AssistantViewModel's constructor signature.
   */
  public static AssistantViewModel newInstance(Context context,
      AssistantRepository assistantRepository, BuildMonthlySummaryUseCase buildMonthlySummary,
      AskBajetiAssistantUseCase askAssistant, DateProvider dateProvider,
      UserPreferencesRepository userPreferencesRepository) {
    return new AssistantViewModel(context, assistantRepository, buildMonthlySummary, askAssistant, dateProvider, userPreferencesRepository);
  }
}
