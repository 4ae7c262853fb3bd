/*
 * Supplies a BudgetApi to the dependency graph. get resolves a Retrofit from its provider and
 * hands it to NetworkModule.provideBudgetApi. Nothing is cached here, so every get call fetches a
 * Retrofit and invokes the module again.
 */
package sk.fenvitix.q_ibudget.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi;

public final class NetworkModule_ProvideBudgetApiFactory implements Factory<BudgetApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBudgetApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BudgetApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static BudgetApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit is requested only when an instance is wanted, not when the factory is built.
    return proxyProvideBudgetApi(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideBudgetApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBudgetApiFactory(module, retrofitProvider);
  }

  public static BudgetApi proxyProvideBudgetApi(NetworkModule instance, Retrofit retrofit) {
    // If provideBudgetApi returns null, checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideBudgetApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
