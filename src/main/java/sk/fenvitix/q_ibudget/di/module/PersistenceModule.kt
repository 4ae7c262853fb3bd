/*
 * Dagger module for local storage. It provides one Room database built from the injected Context
 * under Database.DATABASE_NAME. It also provides the application's default SharedPreferences, the
 * same store the tests read the last-update time from.
 */
package sk.fenvitix.q_ibudget.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.fenvitix.q_ibudget.database.persistent.Database

@Module
class PersistenceModule {

    /**
     * The file name is what lets AppJobsTest open a second handle on the same database and read
     * what a refresh stored.
     */
    @Provides
    @Singleton
    fun provideDatabase(context: Context): Database =
            Room.databaseBuilder(context, Database::class.java, Database.DATABASE_NAME).build()

    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(application)
}
