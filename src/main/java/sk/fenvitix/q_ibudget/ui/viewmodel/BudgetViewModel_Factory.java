/*
 * Builds BudgetViewModel instances for Dagger from a Repository and two table use cases, each held
 * as a provider. get() forwards the three providers to the static provideInstance, which resolves
 * them and calls the constructor. create wraps providers in a new factory, and newBudgetViewModel
 * skips providers for callers that already hold the dependencies.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase;
import sk.fenvitix.q_ibudget.domain.usecase.GetExtendedBudgetTableUseCase;
import sk.fenvitix.q_ibudget.repository.Repository;

public final class BudgetViewModel_Factory implements Factory<BudgetViewModel> {
  private final Provider<Repository> repositoryProvider;

  /**
   * Supplies the GetBudgetTableUseCase, the constructor's second argument.
   */
  private final Provider<GetBudgetTableUseCase> useCaseProvider;

  /**
   * Supplies the GetExtendedBudgetTableUseCase, the constructor's third argument.
   */
  private final Provider<GetExtendedBudgetTableUseCase> useCaseLandProvider;

  public BudgetViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<GetBudgetTableUseCase> useCaseProvider,
      Provider<GetExtendedBudgetTableUseCase> useCaseLandProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.useCaseLandProvider = useCaseLandProvider;
  }

  @Override
  public BudgetViewModel get() {
    // Each get() call resolves all three providers again, so the result depends on the lifetime
    // those providers give their objects.
    return provideInstance(repositoryProvider, useCaseProvider, useCaseLandProvider);
  }

  public static BudgetViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<GetBudgetTableUseCase> useCaseProvider,
      Provider<GetExtendedBudgetTableUseCase> useCaseLandProvider) {
    // The providers are resolved left to right: repository, then the basic table use case, then
    // the extended one. Swapping the two use case providers would not compile, because their types
    // differ.
    return new BudgetViewModel(repositoryProvider.get(), useCaseProvider.get(), useCaseLandProvider.get());
  }

  public static BudgetViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<GetBudgetTableUseCase> useCaseProvider,
      Provider<GetExtendedBudgetTableUseCase> useCaseLandProvider) {
    return new BudgetViewModel_Factory(repositoryProvider, useCaseProvider, useCaseLandProvider);
  }

  public static BudgetViewModel newBudgetViewModel(Repository repository,
      GetBudgetTableUseCase gbtuc, GetExtendedBudgetTableUseCase gebtuc) {
    // Takes already resolved objects in the same order as provideInstance. No provider is touched
    // here.
    return new BudgetViewModel(repository, gbtuc, gebtuc);
  }
}
