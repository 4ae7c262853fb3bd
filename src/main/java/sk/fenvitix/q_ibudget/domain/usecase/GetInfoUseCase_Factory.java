/*
 * Produces GetInfoUseCase objects for injection. provideInstance takes a Repository from the held
 * provider and passes it to the constructor, and get returns a new use case on each call.
 */
package sk.fenvitix.q_ibudget.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class GetInfoUseCase_Factory implements Factory<GetInfoUseCase> {
  private final Provider<Repository> repositoryProvider;

  public GetInfoUseCase_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInfoUseCase get() {
    return provideInstance(repositoryProvider);
  }

  public static GetInfoUseCase provideInstance(Provider<Repository> repositoryProvider) {
    return new GetInfoUseCase(repositoryProvider.get());
  }

  public static GetInfoUseCase_Factory create(Provider<Repository> repositoryProvider) {
    return new GetInfoUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips the provider when a Repository is already available.
   */
  public static GetInfoUseCase newGetInfoUseCase(Repository repository) {
    return new GetInfoUseCase(repository);
  }
}
