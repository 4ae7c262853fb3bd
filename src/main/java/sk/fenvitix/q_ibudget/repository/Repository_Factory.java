/*
 * Builds Repository objects for Dagger from a Database and a BudgetApi supplied by the two
 * providers it holds. get() passes both providers to the static provideInstance, which resolves
 * each one and calls the Repository constructor. create wraps the providers in a new factory, and
 * newRepository builds a Repository straight from objects the caller already has.
 */
package sk.fenvitix.q_ibudget.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.database.persistent.Database;
import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<Database> databaseProvider;

  private final Provider<BudgetApi> apiProvider;

  public Repository_Factory(Provider<Database> databaseProvider, Provider<BudgetApi> apiProvider) {
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public Repository get() {
    return provideInstance(databaseProvider, apiProvider);
  }

  public static Repository provideInstance(Provider<Database> databaseProvider,
      Provider<BudgetApi> apiProvider) {
    // The Database is resolved before the BudgetApi, matching the constructor's parameter order.
    // Each get() call asks both providers again.
    return new Repository(databaseProvider.get(), apiProvider.get());
  }

  public static Repository_Factory create(Provider<Database> databaseProvider,
      Provider<BudgetApi> apiProvider) {
    return new Repository_Factory(databaseProvider, apiProvider);
  }

  public static Repository newRepository(Database database, BudgetApi api) {
    // No provider is involved here, so the caller must already hold both dependencies.
    return new Repository(database, api);
  }
}
