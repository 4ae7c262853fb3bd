package sk.fenvitix.q_ibudget.di.module

import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi

@Module
class NetworkModule {

    companion object {
        /**
         * The budget API's address is read from this system property, or is DEFAULT_BASE_URL.
         */
        const val BASE_URL_PROPERTY = "q_ibudget.base_url"
        const val DEFAULT_BASE_URL = "http://localhost:8080/"
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Calls are subscribed on the io scheduler, so the answers are stored off the main thread.
     */
    @Provides
    @Singleton
    fun provideRetrofitService(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()

    @Provides
    @Singleton
    fun provideBudgetApi(retrofit: Retrofit): BudgetApi = retrofit.create(BudgetApi::class.java)
}
