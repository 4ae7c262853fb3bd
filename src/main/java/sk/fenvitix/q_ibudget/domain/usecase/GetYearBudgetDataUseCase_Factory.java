/*
 * Supplies GetYearBudgetDataUseCase for injection. get calls provideInstance, which asks the
 * provider for a Repository and passes it to the constructor, returning a new use case each time.
 */
package sk.fenvitix.q_ibudget.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class GetYearBudgetDataUseCase_Factory implements Factory<GetYearBudgetDataUseCase> {
  private final Provider<Repository> repositoryProvider;

  public GetYearBudgetDataUseCase_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetYearBudgetDataUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetYearBudgetDataUseCase provideInstance(Provider<Repository> repositoryProvider) {
    return new GetYearBudgetDataUseCase(repositoryProvider.get());
  }

  /**
   * create only wraps the provider; the Repository is not requested until get is called.
   */
  public static GetYearBudgetDataUseCase_Factory create(Provider<Repository> repositoryProvider) {
    return new GetYearBudgetDataUseCase_Factory(repositoryProvider);
  }

  public static GetYearBudgetDataUseCase newGetYearBudgetDataUseCase(Repository repository) {
    return new GetYearBudgetDataUseCase(repository);
  }
}
