/*
 * Supplies SharedPreferences. get resolves the Application from its provider and hands it to
 * PersistenceModule.provideSharedPreferences. The module and the provider are fixed at
 * construction. The preferences are obtained anew through the module on every get call, and a null
 * result is rejected.
 */
package sk.fenvitix.q_ibudget.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PersistenceModule module;

  /**
   * Held as a Provider rather than an Application, so the lookup happens at get time and not when
   * the factory is built.
   */
  private final Provider<Application> applicationProvider;

  public PersistenceModule_ProvideSharedPreferencesFactory(PersistenceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(PersistenceModule module,
      Provider<Application> applicationProvider) {
    return proxyProvideSharedPreferences(module, applicationProvider.get());
  }

  public static PersistenceModule_ProvideSharedPreferencesFactory create(
      PersistenceModule module, Provider<Application> applicationProvider) {
    return new PersistenceModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(PersistenceModule instance,
      Application application) {
    // Throws NullPointerException with this message if provideSharedPreferences returns null.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
