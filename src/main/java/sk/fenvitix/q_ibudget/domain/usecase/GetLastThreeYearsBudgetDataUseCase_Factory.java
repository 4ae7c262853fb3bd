/*
 * Supplies GetLastThreeYearsBudgetDataUseCase. get delegates to provideInstance, which requests a
 * Repository from the stored provider and constructs the use case with it. Nothing is cached, so
 * repeated get calls give distinct use cases, which share one Repository only if the provider
 * returns the same one.
 */
package sk.fenvitix.q_ibudget.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class GetLastThreeYearsBudgetDataUseCase_Factory implements Factory<GetLastThreeYearsBudgetDataUseCase> {
  private final Provider<Repository> repositoryProvider;

  public GetLastThreeYearsBudgetDataUseCase_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLastThreeYearsBudgetDataUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetLastThreeYearsBudgetDataUseCase provideInstance(
      Provider<Repository> repositoryProvider) {
    return new GetLastThreeYearsBudgetDataUseCase(repositoryProvider.get());
  }

  public static GetLastThreeYearsBudgetDataUseCase_Factory create(
      Provider<Repository> repositoryProvider) {
    return new GetLastThreeYearsBudgetDataUseCase_Factory(repositoryProvider);
  }

  /**
   * Constructs the use case straight from a Repository, bypassing the provider.
   */
  public static GetLastThreeYearsBudgetDataUseCase newGetLastThreeYearsBudgetDataUseCase(
      Repository repository) {
    return new GetLastThreeYearsBudgetDataUseCase(repository);
  }
}
