/*
 * Wires ViewModel creation into Dagger. ViewModelFactory is bound as the
 * ViewModelProvider.Factory, and six ViewModel classes are each added to a map keyed by their
 * class through ViewModelKey, so a lookup by class finds the matching binding.
 */
package sk.fenvitix.q_ibudget.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.multibindings.IntoMap;

import sk.fenvitix.q_ibudget.di.ViewModelFactory;
import sk.fenvitix.q_ibudget.ui.viewmodel.BudgetViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphLandViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.InfoViewModel;
import sk.fenvitix.q_ibudget.ui.viewmodel.MainActivityViewModel;

@dagger.Module
public abstract class ViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory vmFactory);


    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel.class)
    abstract ViewModel bindMainActivityViewModel(MainActivityViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DashboardViewModel.class)
    abstract ViewModel bindDashboardViewModel(DashboardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GraphViewModel.class)
    abstract ViewModel bindGraphViewModel(GraphViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GraphLandViewModel.class)
    abstract ViewModel bindGraphLandViewModel(GraphLandViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BudgetViewModel.class)
    abstract ViewModel bindBudgetViewModel(BudgetViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(InfoViewModel.class)
    abstract ViewModel bindInfoViewModel(InfoViewModel viewModel);
}
