/*
 * Supplies a Retrofit to the dependency graph. get resolves an OkHttpClient from its provider and
 * passes it to NetworkModule.provideRetrofitService. The factory holds no instance of its own, so
 * each get call repeats both the client lookup and the module call.
 */
package sk.fenvitix.q_ibudget.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitServiceFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitServiceFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The OkHttpClient is fetched from its provider on each call, before the module method runs.
    return proxyProvideRetrofitService(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitServiceFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // create only wraps both arguments; no client is requested until get runs.
    return new NetworkModule_ProvideRetrofitServiceFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofitService(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // A null Retrofit from provideRetrofitService makes checkNotNull throw NullPointerException
    // with this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideRetrofitService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
