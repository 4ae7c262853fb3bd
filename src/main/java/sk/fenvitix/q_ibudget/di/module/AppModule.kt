/*
 * Dagger module that hands out the single Application given to its constructor, both as
 * Application and as Context.
 */
package sk.fenvitix.q_ibudget.di.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application = application

    @Provides
    @Singleton
    fun provideContext(): Context = application
}
