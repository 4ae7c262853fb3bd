/*
 * Creates GetExtendedBudgetTableUseCase objects. get calls provideInstance, which pulls a
 * Repository from the stored provider and passes it to the constructor. No instance is kept, so
 * each get returns a fresh use case.
 */
package sk.fenvitix.q_ibudget.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class GetExtendedBudgetTableUseCase_Factory implements Factory<GetExtendedBudgetTableUseCase> {
  private final Provider<Repository> repositoryProvider;

  public GetExtendedBudgetTableUseCase_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetExtendedBudgetTableUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetExtendedBudgetTableUseCase provideInstance(
      Provider<Repository> repositoryProvider) {
    // The Repository is requested here on each call, so whether it is shared is decided by the
    // provider, not by this factory.
    return new GetExtendedBudgetTableUseCase(repositoryProvider.get());
  }

  public static GetExtendedBudgetTableUseCase_Factory create(
      Provider<Repository> repositoryProvider) {
    return new GetExtendedBudgetTableUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold a Repository.
   */
  public static GetExtendedBudgetTableUseCase newGetExtendedBudgetTableUseCase(
      Repository repository) {
    return new GetExtendedBudgetTableUseCase(repository);
  }
}
