/*
 * Implements AppComponent by building a chain of providers once in initialize. The chain runs from
 * the context and HTTP client, through the database, API and repository, then the use cases and
 * view models, and ends in a single ViewModelFactory. Builder collects the modules. The app module
 * is required and the other two get default instances. Every inject method hands that one shared
 * factory to its target, so all screens resolve view models through the same map.
 */
package sk.fenvitix.q_ibudget.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import sk.fenvitix.q_ibudget.database.persistent.Database;
import sk.fenvitix.q_ibudget.di.ViewModelFactory;
import sk.fenvitix.q_ibudget.di.ViewModelFactory_Factory;
import sk.fenvitix.q_ibudget.di.module.AppModule;
import sk.fenvitix.q_ibudget.di.module.AppModule_ProvideApplicationFactory;
import sk.fenvitix.q_ibudget.di.module.AppModule_ProvideContextFactory;
import sk.fenvitix.q_ibudget.di.module.NetworkModule;
import sk.fenvitix.q_ibudget.di.module.NetworkModule_ProvideBudgetApiFactory;
import sk.fenvitix.q_ibudget.di.module.NetworkModule_ProvideOkHttpClientFactory;
import sk.fenvitix.q_ibudget.di.module.NetworkModule_ProvideRetrofitServiceFactory;
import sk.fenvitix.q_ibudget.di.module.PersistenceModule;
import sk.fenvitix.q_ibudget.di.module.PersistenceModule_ProvideDatabaseFactory;
import sk.fenvitix.q_ibudget.di.module.PersistenceModule_ProvideSharedPreferencesFactory;
import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase_Factory;
import sk.fenvitix.q_ibudget.domain.usecase.GetExtendedBudgetTableUseCase_Factory;
import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase_Factory;
import sk.fenvitix.q_ibudget.domain.usecase.GetLastThreeYearsBudgetDataUseCase_Factory;
import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase_Factory;
import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi;
import sk.fenvitix.q_ibudget.repository.Repository;
import sk.fenvitix.q_ibudget.repository.Repository_Factory;
import sk.fenvitix.q_ibudget.ui.MainActivity;
import sk.fenvitix.q_ibudget.ui.MainActivity_MembersInjector;
import sk.fenvitix.q_ibudget.ui.fragment.DashboardFragment;
import sk.fenvitix.q_ibudget.ui.fragment.DashboardFragment_MembersInjector;
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment;
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment_MembersInjector;
import sk.fenvitix.q_ibudget.ui.fragment.LandFragment;
import sk.fenvitix.q_ibudget.ui.fragment.LandFragment_MembersInjector;
import sk.fenvitix.q_ibudget.ui.viewmodel.BudgetViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.BudgetViewModel_Factory;
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardViewModel_Factory;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphLandViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphLandViewModel_Factory;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphViewModel_Factory;
import sk.fenvitix.q_ibudget.ui.viewmodel.InfoViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.InfoViewModel_Factory;
import sk.fenvitix.q_ibudget.ui.viewmodel.MainActivityViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.MainActivityViewModel_Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Fields from here through provideSharedPreferencesProvider are assigned through
  // DoubleCheck.provider in initialize, so each returns one instance for the life of this
  // component, created on the first get.
  private Provider<Context> provideContextProvider;

  private Provider<Database> provideDatabaseProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitServiceProvider;

  private Provider<BudgetApi> provideBudgetApiProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Factories kept as their concrete types and not wrapped in DoubleCheck, so each get builds a
  // new use case or view model while drawing the shared singletons from the providers passed to
  // create.
  private MainActivityViewModel_Factory mainActivityViewModelProvider;

  private GetBudgetTableUseCase_Factory getBudgetTableUseCaseProvider;

  private GetInfoUseCase_Factory getInfoUseCaseProvider;

  private GetYearBudgetDataUseCase_Factory getYearBudgetDataUseCaseProvider;

  private DashboardViewModel_Factory dashboardViewModelProvider;

  private InfoViewModel_Factory infoViewModelProvider;

  private GetExtendedBudgetTableUseCase_Factory getExtendedBudgetTableUseCaseProvider;

  private BudgetViewModel_Factory budgetViewModelProvider;

  private GraphViewModel_Factory graphViewModelProvider;

  private GetLastThreeYearsBudgetDataUseCase_Factory getLastThreeYearsBudgetDataUseCaseProvider;

  private GraphLandViewModel_Factory graphLandViewModelProvider;

  // Maps each of the six view-model classes to its factory; it is read only by
  // viewModelFactoryProvider.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private so instances come only from Builder.build, which ensures every module field is
  // non-null before initialize reads it.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Keep these assignments in order: each create call receives the current value of the provider
  // fields passed to it, so moving a line above the line that assigns one of its inputs would pass
  // null.
  private void initialize(final Builder builder) {
    // The context from the app module feeds the database provider on the next line.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideDatabaseProvider = DoubleCheck.provider(PersistenceModule_ProvideDatabaseFactory.create(builder.persistenceModule, provideContextProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));
    // The OkHttpClient, Retrofit and BudgetApi chain is memoized at each step, so all API calls
    // share one client and one Retrofit instance.
    this.provideRetrofitServiceProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitServiceFactory.create(builder.networkModule, provideOkHttpClientProvider));
    this.provideBudgetApiProvider = DoubleCheck.provider(NetworkModule_ProvideBudgetApiFactory.create(builder.networkModule, provideRetrofitServiceProvider));
    // Repository combines the database and the API, and every use case and view model below
    // receives this same instance.
    this.repositoryProvider = DoubleCheck.provider(Repository_Factory.create(provideDatabaseProvider, provideBudgetApiProvider));
    // The Application provider is distinct from the context provider above; it backs shared
    // preferences and several view models.
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(PersistenceModule_ProvideSharedPreferencesFactory.create(builder.persistenceModule, provideApplicationProvider));
    this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create(repositoryProvider, provideSharedPreferencesProvider, provideApplicationProvider);
    this.getBudgetTableUseCaseProvider = GetBudgetTableUseCase_Factory.create(repositoryProvider);
    this.getInfoUseCaseProvider = GetInfoUseCase_Factory.create(repositoryProvider);
    this.getYearBudgetDataUseCaseProvider = GetYearBudgetDataUseCase_Factory.create(repositoryProvider);
    // The budget-table, info and year-data use-case factories are also passed to the info, budget
    // and graph view-model factories; because they are unscoped, each get on them yields a new use
    // case.
    this.dashboardViewModelProvider = DashboardViewModel_Factory.create(repositoryProvider, provideApplicationProvider, getBudgetTableUseCaseProvider, getInfoUseCaseProvider, getYearBudgetDataUseCaseProvider);
    this.infoViewModelProvider = InfoViewModel_Factory.create(repositoryProvider, getInfoUseCaseProvider);
    this.getExtendedBudgetTableUseCaseProvider = GetExtendedBudgetTableUseCase_Factory.create(repositoryProvider);
    this.budgetViewModelProvider = BudgetViewModel_Factory.create(repositoryProvider, getBudgetTableUseCaseProvider, getExtendedBudgetTableUseCaseProvider);
    this.graphViewModelProvider = GraphViewModel_Factory.create(repositoryProvider, provideApplicationProvider, getYearBudgetDataUseCaseProvider);
    this.getLastThreeYearsBudgetDataUseCaseProvider = GetLastThreeYearsBudgetDataUseCase_Factory.create(repositoryProvider);
    this.graphLandViewModelProvider = GraphLandViewModel_Factory.create(repositoryProvider, getLastThreeYearsBudgetDataUseCaseProvider, provideApplicationProvider);
    // The raw (Provider) casts let each concrete factory be stored as Provider<ViewModel>, and
    // they are what the class-level unchecked and rawtypes suppression covers. Adding a view model
    // needs a factory field, a create call above and a put here.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, Provider<ViewModel>>builder(6).put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider).put(DashboardViewModel.class, (Provider) dashboardViewModelProvider).put(InfoViewModel.class, (Provider) infoViewModelProvider).put(BudgetViewModel.class, (Provider) budgetViewModelProvider).put(GraphViewModel.class, (Provider) graphViewModelProvider).put(GraphLandViewModel.class, (Provider) graphLandViewModelProvider).build();
    // Wrapped in DoubleCheck so the activity and all fragments receive the same factory object.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Each public inject delegates to a private helper that returns the instance, and the returned
  // value is ignored here.
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(DashboardFragment dashboardFragment) {
    injectDashboardFragment(dashboardFragment);
  }

  @Override
  public void inject(LandFragment landFragment) {
    injectLandFragment(landFragment);
  }

  // Overloads are chosen by static type, so a reference declared as GraphLandFragment reaches this
  // method and gets its members through GraphLandFragment_MembersInjector.
  @Override
  public void inject(GraphLandFragment landFragment) {
    injectGraphLandFragment(landFragment);
  }

  // The view-model factory is the only member set; a repeated inject sets the same shared factory
  // again.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
    DashboardFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LandFragment injectLandFragment(LandFragment instance) {
    LandFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private GraphLandFragment injectGraphLandFragment(GraphLandFragment instance) {
    GraphLandFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Collects the three modules before the component is built; it cannot be created directly and is
  // reached through builder().
  public static final class Builder {
    private AppModule appModule;

    private PersistenceModule persistenceModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * A missing app module throws IllegalStateException naming that class. Missing persistence and
     * network modules are created with their no-argument constructors, so callers set them only to
     * replace the defaults.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * The setters reject null at once through Preconditions.checkNotNull rather than in build.
     * Each returns this for chaining, and a second call to the same setter replaces the earlier
     * module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
      return this;
    }
  }
}
