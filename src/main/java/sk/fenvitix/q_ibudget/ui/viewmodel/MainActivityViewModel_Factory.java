/*
 * Builds MainActivityViewModel instances for Dagger from a Repository, SharedPreferences and the
 * Application, each held as a provider. get() passes them to the static provideInstance, which
 * resolves each one and calls the constructor. create makes a factory from providers, and
 * newMainActivityViewModel builds the view model from ready objects.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.repository.Repository;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<Repository> repositoryProvider;

  /**
   * Supplies the SharedPreferences instance, the constructor's second argument. Which preferences
   * file it points to is decided by whatever binds this provider.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public MainActivityViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Each call resolves all three providers again, so repeated calls give separate view model
    // instances.
    return provideInstance(repositoryProvider, sharedPreferencesProvider, applicationProvider);
  }

  public static MainActivityViewModel provideInstance(Provider<Repository> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    // Resolution order is repository, shared preferences, then application, matching the
    // constructor.
    return new MainActivityViewModel(repositoryProvider.get(), sharedPreferencesProvider.get(), applicationProvider.get());
  }

  public static MainActivityViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; nothing is resolved until get() runs.
    return new MainActivityViewModel_Factory(repositoryProvider, sharedPreferencesProvider, applicationProvider);
  }

  public static MainActivityViewModel newMainActivityViewModel(Repository repository,
      SharedPreferences sharedPreferences, Application application) {
    // Uses already resolved dependencies in the same order as provideInstance.
    return new MainActivityViewModel(repository, sharedPreferences, application);
  }
}
