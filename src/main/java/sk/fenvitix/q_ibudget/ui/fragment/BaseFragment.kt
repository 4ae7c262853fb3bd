package sk.fenvitix.q_ibudget.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import sk.fenvitix.q_ibudget.QBudgetApplication

abstract class BaseFragment: Fragment() {
    /**
     * The fragment's view, or IllegalStateException when it has none (androidx.fragment 1.0.0 has
     * no requireView of its own).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /**
     * Every destroyed fragment is passed to the application's installWatcher, after the superclass
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        (activity!!.application as QBudgetApplication).installWatcher(this)
    }
}
