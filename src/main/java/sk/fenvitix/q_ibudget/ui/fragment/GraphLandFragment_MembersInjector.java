/*
 * Fills the viewModelFactory field of a GraphLandFragment for Dagger member injection.
 * injectMembers resolves one ViewModelProvider.Factory from the held provider per call and passes
 * it to the static injectViewModelFactory, which writes the field.
 */
package sk.fenvitix.q_ibudget.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraphLandFragment_MembersInjector implements MembersInjector<GraphLandFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GraphLandFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GraphLandFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GraphLandFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GraphLandFragment instance) {
    // The provider is queried on every injection. A repeated injection replaces the earlier
    // factory rather than keeping it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(GraphLandFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly without any check, so null is stored as is. The field must be
    // visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
