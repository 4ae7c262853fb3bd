/*
 * Builds GraphLandViewModel instances for Dagger from a Repository, a
 * GetLastThreeYearsBudgetDataUseCase and the Application, each held as a provider. get() passes
 * the providers to the static provideInstance, which resolves them and calls the constructor.
 * create wraps providers in a factory, and newGraphLandViewModel builds one from ready objects.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.domain.usecase.GetLastThreeYearsBudgetDataUseCase;
import sk.fenvitix.q_ibudget.repository.Repository;

public final class GraphLandViewModel_Factory implements Factory<GraphLandViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<GetLastThreeYearsBudgetDataUseCase> useCaseProvider;

  /**
   * Here the Application comes last. GraphViewModel_Factory puts it second, so code written for
   * one cannot be copied to the other without reordering the arguments.
   */
  private final Provider<Application> applicationProvider;

  public GraphLandViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<GetLastThreeYearsBudgetDataUseCase> useCaseProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GraphLandViewModel get() {
    // Each call resolves the three providers again. No instance is cached.
    return provideInstance(repositoryProvider, useCaseProvider, applicationProvider);
  }

  public static GraphLandViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<GetLastThreeYearsBudgetDataUseCase> useCaseProvider,
      Provider<Application> applicationProvider) {
    // Resolution follows the constructor order: repository, then the use case, then the
    // application.
    return new GraphLandViewModel(repositoryProvider.get(), useCaseProvider.get(), applicationProvider.get());
  }

  public static GraphLandViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<GetLastThreeYearsBudgetDataUseCase> useCaseProvider,
      Provider<Application> applicationProvider) {
    return new GraphLandViewModel_Factory(repositoryProvider, useCaseProvider, applicationProvider);
  }

  public static GraphLandViewModel newGraphLandViewModel(Repository repository,
      GetLastThreeYearsBudgetDataUseCase gltybduc, Application application) {
    // Argument order matches provideInstance. No provider is involved.
    return new GraphLandViewModel(repository, gltybduc, application);
  }
}
