/*
 * Builds InfoViewModel instances for Dagger from a Repository and a GetInfoUseCase, each held as a
 * provider. get() forwards both providers to the static provideInstance, which resolves them and
 * calls the constructor. create and newInfoViewModel let callers build either a factory or a view
 * model directly.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase;
import sk.fenvitix.q_ibudget.repository.Repository;

public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<GetInfoUseCase> useCaseProvider;

  public InfoViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<GetInfoUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InfoViewModel get() {
    // Both providers are resolved again on each call. Nothing is cached here.
    return provideInstance(repositoryProvider, useCaseProvider);
  }

  public static InfoViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<GetInfoUseCase> useCaseProvider) {
    // The repository is resolved before the use case, matching the constructor's parameter order.
    return new InfoViewModel(repositoryProvider.get(), useCaseProvider.get());
  }

  public static InfoViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<GetInfoUseCase> useCaseProvider) {
    return new InfoViewModel_Factory(repositoryProvider, useCaseProvider);
  }

  public static InfoViewModel newInfoViewModel(Repository repository, GetInfoUseCase giuc) {
    // Builds the view model from objects the caller already has, without any provider.
    return new InfoViewModel(repository, giuc);
  }
}
