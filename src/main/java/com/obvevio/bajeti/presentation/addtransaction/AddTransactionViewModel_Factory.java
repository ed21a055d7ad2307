/*
 * Supplies AddTransactionViewModel instances to Dagger by holding one provider per constructor
 * dependency and resolving them on demand. The constructor and create only store the five
 * providers. get calls each provider once, in the view model constructor's argument order, and
 * passes the results to newInstance, which calls that constructor directly. Because newInstance is
 * static, a caller that already holds the dependencies can skip the providers entirely.
 */
package com.obvevio.bajeti.presentation.addtransaction;

import android.content.Context;

import com.obvevio.bajeti.domain.repository.WalletRepository;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTransactionViewModel_Factory implements Factory<AddTransactionViewModel> {
  /**
   * The Context arrives through a Provider like the other dependencies, so which Context the view
   * model receives is decided by the binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AddTransactionUseCase> addTransactionProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<DateProvider> dateProvider;

  public AddTransactionViewModel_Factory(Provider<Context> contextProvider,
      Provider<AddTransactionUseCase> addTransactionProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    // Storing providers rather than resolved values delays every lookup until get runs.
    this.contextProvider = contextProvider;
    this.addTransactionProvider = addTransactionProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public AddTransactionViewModel get() {
    // Builds a new view model on each call with no caching here, so any reuse across screens or
    // configuration changes has to come from the caller.
    return newInstance(contextProvider.get(), addTransactionProvider.get(), getCategoriesProvider.get(), walletRepositoryProvider.get(), dateProvider.get());
  }

  /**
   * Static entry point that wires in the five providers; it behaves exactly like the public
   * constructor.
   */
  public static AddTransactionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AddTransactionUseCase> addTransactionProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    return new AddTransactionViewModel_Factory(contextProvider, addTransactionProvider, getCategoriesProvider, walletRepositoryProvider, dateProvider);
  }

  /**
   * Parameter order must stay in step with the AddTransactionViewModel constructor, because each
   * value is passed straight through in the same position.
   */
  public static AddTransactionViewModel newInstance(Context context,
      AddTransactionUseCase addTransaction, GetCategoriesUseCase getCategories,
      WalletRepository walletRepository, DateProvider dateProvider) {
    return new AddTransactionViewModel(context, addTransaction, getCategories, walletRepository, dateProvider);
  }
}
