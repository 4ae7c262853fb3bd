/*
 * Shows a budget table in a RecyclerView that is fed by a BudgetViewModel scoped to the host
 * activity. It switches between the list, an error text and a progress bar according to each
 * Result it receives. Dependencies are injected in onCreate before the view model is fetched. The
 * adapter is built in onViewCreated before the observer that feeds it is registered. One menu item
 * pops the back stack.
 */
package sk.fenvitix.q_ibudget.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import sk.fenvitix.q_ibudget.QBudgetApplication
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.gone
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.MainActivity
import sk.fenvitix.q_ibudget.ui.adapter.BudgetAdapter
import sk.fenvitix.q_ibudget.ui.adapter.BudgetViewType
import sk.fenvitix.q_ibudget.ui.model.TableData
import sk.fenvitix.q_ibudget.ui.viewmodel.BudgetViewModel
import sk.fenvitix.q_ibudget.visible

class LandFragment : BaseFragment() {

    /**
     * Nullable so renderTable can skip the data swap when no adapter exists; onDestroy detaches it
     * from the RecyclerView.
     */
    private var budgetAdapter: BudgetAdapter? = null
    private lateinit var budgetViewModel: BudgetViewModel

    /**
     * Filled by the inject call in onCreate; reading it before that throws, since it is lateinit.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity!!.application as QBudgetApplication).component.inject(this)
        // Scoped to the activity, not the fragment, so the instance outlives this fragment and is
        // shared with anything else asking the activity for it.
        budgetViewModel = ViewModelProviders.of(activity!!, viewModelFactory)[BudgetViewModel::class.java]
        // Without this flag the menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_budget_land, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before the observer below is registered, because renderTable swaps data
        // into this adapter.
        budgetAdapter = BudgetAdapter(BudgetViewType.BudgetLand)
        this.view!!.findViewById<RecyclerView>(R.id.rv_budget_land).adapter = budgetAdapter
        this.view!!.findViewById<RecyclerView>(R.id.rv_budget_land).layoutManager = LinearLayoutManager(context)
        // Each emitted Result goes straight to renderTable, with the fragment as lifecycle owner.
        budgetViewModel.tableDataLand.observe(this, { renderTable(it) })
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setAppBarTitle(R.string.application_name)
    }

    override fun onDestroy() {
        // Uses safe calls because the view may already be gone by this point.
        view?.findViewById<RecyclerView>(R.id.rv_budget_land)?.adapter = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_stats_landscape, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Any other item falls through to the default handling.
        if (item!!.itemId == R.id.item_show_graph) {
            // Pops the top back stack entry synchronously and consumes the event.
            fragmentManager!!.popBackStackImmediate()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each branch leaves exactly one of list, error text and progress bar showing; for example,
     * InProgress hides the list and error and shows progress. A null result matches no branch and
     * changes nothing.
     */
    private fun renderTable(tableData: Result<TableData>?) {
        if (tableData is Result.Success) {
            // Logs under DashboardFragment's tag, not this class's TAG.
            Log.d(DashboardFragment.TAG, "tableData Success")
            budgetAdapter?.swapTableData(tableData.data)
            view!!.findViewById<TextView>(R.id.budget_land_error).gone()
            view!!.findViewById<ContentLoadingProgressBar>(R.id.budget_land_progress).hide()
            view!!.findViewById<RecyclerView>(R.id.rv_budget_land).visible()
        } else if (tableData is Result.Failure) {
            Log.d(DashboardFragment.TAG, "tableData Failure")
            view!!.findViewById<ContentLoadingProgressBar>(R.id.budget_land_progress).hide()
            view!!.findViewById<RecyclerView>(R.id.rv_budget_land).gone()
            view!!.findViewById<TextView>(R.id.budget_land_error).visible()
        } else if (tableData is Result.InProgress) {
            Log.d(DashboardFragment.TAG, "tableData InProgress")
            view!!.findViewById<RecyclerView>(R.id.rv_budget_land).gone()
            view!!.findViewById<TextView>(R.id.budget_land_error).gone()
            view!!.findViewById<ContentLoadingProgressBar>(R.id.budget_land_progress).show()
        }
    }

    companion object {
        val TAG: String = LandFragment::class.java.simpleName

        fun newInstance(): LandFragment {
            return LandFragment()
        }
    }
}
