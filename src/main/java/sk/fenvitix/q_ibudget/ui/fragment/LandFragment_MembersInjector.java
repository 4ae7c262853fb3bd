/*
 * Fills the viewModelFactory field of a LandFragment for Dagger member injection. injectMembers
 * takes a ViewModelProvider.Factory from the held provider on each call and passes it to the
 * static injectViewModelFactory for the field write.
 */
package sk.fenvitix.q_ibudget.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandFragment_MembersInjector implements MembersInjector<LandFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LandFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LandFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LandFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LandFragment instance) {
    // Each injection resolves the provider anew, so a second call overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LandFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain assignment without checks. It needs the field to be accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
