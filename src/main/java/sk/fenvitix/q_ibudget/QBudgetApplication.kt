package sk.fenvitix.q_ibudget

import android.app.Application
import androidx.fragment.app.Fragment
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import sk.fenvitix.q_ibudget.di.component.AppComponent
import sk.fenvitix.q_ibudget.di.component.DaggerAppComponent
import sk.fenvitix.q_ibudget.di.module.AppModule

class QBudgetApplication : Application() {

    lateinit var component: AppComponent

    lateinit var refWatcher: RefWatcher
        private set

    override fun onCreate() {
        super.onCreate()
        refWatcher = LeakCanary.install(this)
        component = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    /**
     * Watches a destroyed fragment, so a fragment that is still reachable later is reported as a
     * leak.
     */
    fun installWatcher(fragment: Fragment) {
        refWatcher.watch(fragment)
    }
}
