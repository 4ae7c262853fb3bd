/*
 * Builds GraphViewModel instances for Dagger from a Repository, the Application and a
 * GetYearBudgetDataUseCase, each held as a provider. get() delegates to the static
 * provideInstance, which resolves the three providers and calls the constructor. create builds a
 * factory from providers, and newGraphViewModel skips them.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase;
import sk.fenvitix.q_ibudget.repository.Repository;

public final class GraphViewModel_Factory implements Factory<GraphViewModel> {
  private final Provider<Repository> repositoryProvider;

  /**
   * The Application is the second constructor argument here, which differs from
   * GraphLandViewModel's ordering.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GetYearBudgetDataUseCase> useCaseProvider;

  public GraphViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetYearBudgetDataUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public GraphViewModel get() {
    // All three providers are asked again on every call, so each get() yields a fresh view model.
    return provideInstance(repositoryProvider, applicationProvider, useCaseProvider);
  }

  public static GraphViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetYearBudgetDataUseCase> useCaseProvider) {
    // Resolved in constructor order: repository, application, use case.
    return new GraphViewModel(repositoryProvider.get(), applicationProvider.get(), useCaseProvider.get());
  }

  public static GraphViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetYearBudgetDataUseCase> useCaseProvider) {
    return new GraphViewModel_Factory(repositoryProvider, applicationProvider, useCaseProvider);
  }

  public static GraphViewModel newGraphViewModel(Repository repository, Application application,
      GetYearBudgetDataUseCase gybduc) {
    // For callers that already hold resolved objects, passed in the same order as in
    // provideInstance.
    return new GraphViewModel(repository, application, gybduc);
  }
}
