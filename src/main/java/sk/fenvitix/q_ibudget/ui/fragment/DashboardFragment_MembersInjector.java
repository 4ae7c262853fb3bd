/*
 * Fills the viewModelFactory field of a DashboardFragment for Dagger member injection.
 * injectMembers takes one ViewModelProvider.Factory from the held provider on every call and hands
 * it to the static injectViewModelFactory, which does the plain field write.
 */
package sk.fenvitix.q_ibudget.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DashboardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DashboardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The provider is asked again on each injection, so injecting the same fragment twice
    // overwrites the field with whatever the provider returns the second time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DashboardFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must be reachable from this package. A null argument is
    // stored unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
