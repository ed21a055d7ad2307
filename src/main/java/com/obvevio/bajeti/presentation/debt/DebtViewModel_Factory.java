/*
 * Builds DebtViewModel objects for Dagger from providers for a Context and four debt use cases:
 * fetch, add, settle and delete. The constructor only stores the providers. get() resolves all
 * five and passes them, in constructor order, to newInstance, which invokes the DebtViewModel
 * constructor. create() is the static way to build the factory. newInstance also serves callers
 * that already hold the dependencies.
 */
package com.obvevio.bajeti.presentation.debt;

import android.content.Context;

import com.obvevio.bajeti.domain.usecase.debt.AddDebtUseCase;
import com.obvevio.bajeti.domain.usecase.debt.DeleteDebtUseCase;
import com.obvevio.bajeti.domain.usecase.debt.GetDebtsUseCase;
import com.obvevio.bajeti.domain.usecase.debt.SettleDebtUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebtViewModel_Factory implements Factory<DebtViewModel> {
  /**
   * Kept as a Provider rather than a Context so the value is resolved only at get() time, along
   * with the use case providers.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetDebtsUseCase> getDebtsProvider;

  private final Provider<AddDebtUseCase> addDebtProvider;

  private final Provider<SettleDebtUseCase> settleDebtProvider;

  private final Provider<DeleteDebtUseCase> deleteDebtProvider;

  /**
   * Calls none of the providers; a null one goes unnoticed until get() dereferences it and throws
   * NullPointerException.
   */
  public DebtViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetDebtsUseCase> getDebtsProvider, Provider<AddDebtUseCase> addDebtProvider,
      Provider<SettleDebtUseCase> settleDebtProvider,
      Provider<DeleteDebtUseCase> deleteDebtProvider) {
    this.contextProvider = contextProvider;
    this.getDebtsProvider = getDebtsProvider;
    this.addDebtProvider = addDebtProvider;
    this.settleDebtProvider = settleDebtProvider;
    this.deleteDebtProvider = deleteDebtProvider;
  }

  @Override
  public DebtViewModel get() {
    // Order is context, get, add, settle, delete, matching newInstance. All five types differ, so
    // a misordering is a compile error, not a silent swap. A fresh value is requested from each
    // provider on every call.
    return newInstance(contextProvider.get(), getDebtsProvider.get(), addDebtProvider.get(), settleDebtProvider.get(), deleteDebtProvider.get());
  }

  /**
   * Forwards straight to the constructor with no checks; it exists so callers can build the
   * factory through a static method.
   */
  public static DebtViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetDebtsUseCase> getDebtsProvider, Provider<AddDebtUseCase> addDebtProvider,
      Provider<SettleDebtUseCase> settleDebtProvider,
      Provider<DeleteDebtUseCase> deleteDebtProvider) {
    return new DebtViewModel_Factory(contextProvider, getDebtsProvider, addDebtProvider, settleDebtProvider, deleteDebtProvider);
  }

  /**
   * Single place that calls the DebtViewModel constructor; both get() and external callers end up
   * here.
   */
  public static DebtViewModel newInstance(Context context, GetDebtsUseCase getDebts,
      AddDebtUseCase addDebt, SettleDebtUseCase settleDebt, DeleteDebtUseCase deleteDebt) {
    return new DebtViewModel(context, getDebts, addDebt, settleDebt, deleteDebt);
  }
}
