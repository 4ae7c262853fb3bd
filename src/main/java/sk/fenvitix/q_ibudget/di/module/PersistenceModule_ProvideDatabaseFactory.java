/*
 * Supplies the persistence Database. get takes a Context from its provider, passes it to
 * PersistenceModule.provideDatabase, then rejects a null result. Each get call repeats this, since
 * the factory keeps no instance of its own.
 */
package sk.fenvitix.q_ibudget.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.fenvitix.q_ibudget.database.persistent.Database;

public final class PersistenceModule_ProvideDatabaseFactory implements Factory<Database> {
  private final PersistenceModule module;

  private final Provider<Context> contextProvider;

  public PersistenceModule_ProvideDatabaseFactory(PersistenceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    return provideInstance(module, contextProvider);
  }

  public static Database provideInstance(PersistenceModule module,
      Provider<Context> contextProvider) {
    // contextProvider.get runs first, so a failure while resolving the Context surfaces before
    // provideDatabase is invoked.
    return proxyProvideDatabase(module, contextProvider.get());
  }

  public static PersistenceModule_ProvideDatabaseFactory create(PersistenceModule module,
      Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideDatabaseFactory(module, contextProvider);
  }

  public static Database proxyProvideDatabase(PersistenceModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message when provideDatabase returns
    // null.
    return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
