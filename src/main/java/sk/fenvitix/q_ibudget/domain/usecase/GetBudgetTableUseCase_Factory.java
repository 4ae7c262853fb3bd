/*
 * Builds GetBudgetTableUseCase instances from a Repository provider. get goes through
 * provideInstance, which fetches the Repository and calls the constructor, so every call yields a
 * new use case.
 */
package sk.fenvitix.q_ibudget.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class GetBudgetTableUseCase_Factory implements Factory<GetBudgetTableUseCase> {
  private final Provider<Repository> repositoryProvider;

  public GetBudgetTableUseCase_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBudgetTableUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetBudgetTableUseCase provideInstance(Provider<Repository> repositoryProvider) {
    return new GetBudgetTableUseCase(repositoryProvider.get());
  }

  public static GetBudgetTableUseCase_Factory create(Provider<Repository> repositoryProvider) {
    return new GetBudgetTableUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds a use case from a Repository already in hand, skipping the provider.
   */
  public static GetBudgetTableUseCase newGetBudgetTableUseCase(Repository repository) {
    return new GetBudgetTableUseCase(repository);
  }
}
