/*
 * Builds DashboardViewModel instances for Dagger from five providers: Repository, Application, and
 * three use cases for budget tables, info and year budget data. get() hands all five providers to
 * the static provideInstance, which resolves each once and calls the constructor. create produces
 * a factory from providers, and newDashboardViewModel builds the view model from objects the
 * caller already holds.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase;
import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase;
import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase;
import sk.fenvitix.q_ibudget.repository.Repository;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<Repository> repositoryProvider;

  /**
   * Supplies the Android Application, the constructor's second argument, between the repository
   * and the use cases.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the GetBudgetTableUseCase, the third constructor argument.
   */
  private final Provider<GetBudgetTableUseCase> useCaseBudgetProvider;

  /**
   * Supplies the GetInfoUseCase, the fourth constructor argument.
   */
  private final Provider<GetInfoUseCase> useCaseInfoProvider;

  /**
   * Supplies the GetYearBudgetDataUseCase, the fifth and last constructor argument.
   */
  private final Provider<GetYearBudgetDataUseCase> useCaseGraphProvider;

  public DashboardViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetBudgetTableUseCase> useCaseBudgetProvider,
      Provider<GetInfoUseCase> useCaseInfoProvider,
      Provider<GetYearBudgetDataUseCase> useCaseGraphProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
    this.useCaseBudgetProvider = useCaseBudgetProvider;
    this.useCaseInfoProvider = useCaseInfoProvider;
    this.useCaseGraphProvider = useCaseGraphProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Every get() call resolves all five providers again. This factory keeps no instance between
    // calls.
    return provideInstance(repositoryProvider, applicationProvider, useCaseBudgetProvider, useCaseInfoProvider, useCaseGraphProvider);
  }

  public static DashboardViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetBudgetTableUseCase> useCaseBudgetProvider,
      Provider<GetInfoUseCase> useCaseInfoProvider,
      Provider<GetYearBudgetDataUseCase> useCaseGraphProvider) {
    // Arguments are resolved in constructor order: repository, application, budget table, info,
    // year data. All five types differ, so an argument in the wrong slot fails to compile instead
    // of silently mixing dependencies.
    return new DashboardViewModel(repositoryProvider.get(), applicationProvider.get(), useCaseBudgetProvider.get(), useCaseInfoProvider.get(), useCaseGraphProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Application> applicationProvider,
      Provider<GetBudgetTableUseCase> useCaseBudgetProvider,
      Provider<GetInfoUseCase> useCaseInfoProvider,
      Provider<GetYearBudgetDataUseCase> useCaseGraphProvider) {
    // Stores the providers without resolving them. Nothing is fetched until get() is called.
    return new DashboardViewModel_Factory(repositoryProvider, applicationProvider, useCaseBudgetProvider, useCaseInfoProvider, useCaseGraphProvider);
  }

  public static DashboardViewModel newDashboardViewModel(Repository repository,
      Application application, GetBudgetTableUseCase gbtuc, GetInfoUseCase giuc,
      GetYearBudgetDataUseCase gybduc) {
    // Builds the view model directly from five ready objects, in the same order provideInstance
    // uses.
    return new DashboardViewModel(repository, application, gbtuc, giuc, gybduc);
  }
}
