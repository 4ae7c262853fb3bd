/*
 * Declares the singleton-scoped dependency graph built from the app, network, persistence and
 * view-model modules. It also names the four screen classes that can ask it to fill their injected
 * members.
 */
package sk.fenvitix.q_ibudget.di.component;

import dagger.Component;

import javax.inject.Singleton;

import sk.fenvitix.q_ibudget.di.module.AppModule;
import sk.fenvitix.q_ibudget.di.module.NetworkModule;
import sk.fenvitix.q_ibudget.di.module.PersistenceModule;
import sk.fenvitix.q_ibudget.di.module.ViewModelModule;
import sk.fenvitix.q_ibudget.ui.MainActivity;
import sk.fenvitix.q_ibudget.ui.fragment.DashboardFragment;
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment;
import sk.fenvitix.q_ibudget.ui.fragment.LandFragment;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, PersistenceModule.class, ViewModelModule.class})
public interface AppComponent {

    // Each overload fills fields on an instance that already exists; it does not create the
    // activity or fragment.
    void inject(MainActivity mainActivity);

    void inject(DashboardFragment dashboardFragment);

    void inject(LandFragment landFragment);

    void inject(GraphLandFragment graphLandFragment);

}
