package sk.fenvitix.q_ibudget.ui.fragment

import androidx.fragment.app.Fragment
import sk.fenvitix.q_ibudget.QBudgetApplication

abstract class BaseFragment: Fragment() {
    /**
     * Every destroyed fragment is passed to the application's installWatcher, after the superclass
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        (activity!!.application as QBudgetApplication).installWatcher(this)
    }
}
