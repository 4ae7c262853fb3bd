/*
 * Runs the dashboard screen, which has three panels: summary amounts, a line chart and a budget
 * table. All three are driven by one DashboardViewState stream from an activity-scoped
 * DashboardViewModel. onCreate injects the factory and fetches the view models. onViewCreated then
 * sets the number format, the chart and the list, and only after that subscribes, because the
 * render methods reach the views through view!!. Each emission goes to three render methods. Each
 * one toggles its panel's progress bar, error text and content by Result state.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import javax.inject.Inject
import sk.fenvitix.q_ibudget.QBudgetApplication
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.gone
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.MainActivity
import sk.fenvitix.q_ibudget.ui.adapter.BudgetAdapter
import sk.fenvitix.q_ibudget.ui.adapter.BudgetViewType
import sk.fenvitix.q_ibudget.ui.model.InfoValues
import sk.fenvitix.q_ibudget.ui.model.TableData
import sk.fenvitix.q_ibudget.ui.viewmodel.BudgetViewModel
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardViewModel
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardViewState
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphViewModel
import sk.fenvitix.q_ibudget.ui.viewmodel.InfoViewModel
import sk.fenvitix.q_ibudget.visible

class DashboardFragment : BaseFragment() {
    companion object {
        /**
         * Log tag used by every Log.d call in this fragment.
         */
        val TAG: String = DashboardFragment::class.java.simpleName
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    /**
     * Set by component.inject in onCreate, which must run before any ViewModelProviders lookup
     * reads this lateinit field.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Nullable because it is only created in onViewCreated. renderTable calls it through a safe
     * call, so a table result before that point updates nothing.
     */
    private var budgetAdapter: BudgetAdapter? = null
    private lateinit var budgetViewModel: BudgetViewModel
    private lateinit var graphViewModel: GraphViewModel
    private lateinit var infoViewModel: InfoViewModel
    private lateinit var dashboardViewModel: DashboardViewModel

    /**
     * Uses the default locale's number format; its grouping separator is replaced with a space in
     * onViewCreated.
     */
    private val decimalFormat =
        NumberFormat.getInstance() as DecimalFormat
    /**
     * DecimalFormat.getDecimalFormatSymbols returns a copy, so changes to this object only take
     * effect once it is set back on decimalFormat.
     */
    private val symbols = decimalFormat.decimalFormatSymbols

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as QBudgetApplication).component.inject(this)
        // Scoping to the activity rather than the fragment shares these instances with other
        // fragments of the same activity, and keeps them across fragment replacement. activity!!
        // throws if the fragment is not attached.
        budgetViewModel =
            ViewModelProviders.of(this.activity!!, viewModelFactory).get(BudgetViewModel::class.java)
        graphViewModel =
            ViewModelProviders.of(this.activity!!, viewModelFactory).get(GraphViewModel::class.java)
        infoViewModel =
            ViewModelProviders.of(this.activity!!, viewModelFactory).get(InfoViewModel::class.java)
        dashboardViewModel =
            ViewModelProviders.of(this.activity!!, viewModelFactory).get(DashboardViewModel::class.java)

        // Without this the framework never calls onCreateOptionsMenu for this fragment, and the
        // About item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setting symbol for thousands separator
        symbols.groupingSeparator = ' '
        // Writes the edited copy back. From here on, 1234567 formats as "1 234 567" instead of
        // using the locale's usual separator.
        decimalFormat.decimalFormatSymbols = symbols

        // start by setting up chart view
        setUpChartView()
        // The adapter is created before it is attached and before observing starts, so the first
        // table Success already has somewhere to go.
        budgetAdapter = BudgetAdapter(BudgetViewType.BudgetNormal)
        with(view.findViewById<RecyclerView>(R.id.rv_budget)) {
            adapter = budgetAdapter
            // Turns off the list's own nested scrolling, so it does not scroll apart from its
            // parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
        }



        // Every emission re-renders all three panels, even when only one of their Result values
        // changed.
        dashboardViewModel.viewState.observe(this, Observer<DashboardViewState> {
            renderInfo(it.infoData)
            renderGraph(it.graphData)
            renderTable(it.tableData)
        })
    }


    /**
     * Runs on every return to this screen, for example when coming back from About, so the app
     * name replaces any other fragment's title.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setAppBarTitle(R.string.application_name)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_dashboard, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only item_show_about is handled here. It opens AboutFragment and returns true to consume the
     * click, while any other id falls through to the default handling. item!! throws on a null
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item!!.itemId == R.id.item_show_about) {
            (activity as MainActivity).switchFragment(
                AboutFragment.newInstance(),
                true,
                AboutFragment.TAG,
                R.string.about_title
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reads view, so it only works after onCreateView has returned; that is why it is called from
     * onViewCreated.
     */
    private fun setUpChartView() {
        // set up LineChart with this settings
        val chart = view?.findViewById<LineChart>(R.id.chart_view)

        // setting up x axis
        val xAxis: XAxis = chart!!.xAxis
        xAxis.setTextColor(ContextCompat.getColor(chart.context!!, R.color.colorTextGray))
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)

        // setting up left axis
        val leftAxis: YAxis = chart.axisLeft
        leftAxis.setTextColor(ContextCompat.getColor(chart.context!!, R.color.colorTextGray))
        leftAxis.setDrawAxisLine(false)
        // Zero top and bottom space makes the left axis span exactly the data's minimum to
        // maximum, with no padding.
        leftAxis.spaceBottom = 0f
        leftAxis.spaceTop = 0f

        // setting up right axis
        val rightAxis: YAxis = chart.getAxisRight()
        rightAxis.setDrawAxisLine(false)
        // Only the left axis shows values; the right axis is fully disabled.
        rightAxis.setEnabled(false)

        // disable double tap to zoom
        chart.setDoubleTapToZoomEnabled(false)

        // disable description
        val description = chart.getDescription()
        description.setEnabled(false)

        // disable legend
        val legend = chart.getLegend()
        legend.setEnabled(false)

        // chart view setttings
        chart.setPinchZoom(false)
        // Disabling touch turns off all chart gestures, on top of the double-tap and pinch
        // settings above.
        chart.setTouchEnabled(false)
    }


    /**
     * On Success, each of the four amounts (balance, previous balance, income, expenses) is
     * grouped with spaces and inserted with the euro string into thousand_euro_format. On Failure
     * or InProgress the labels keep their old text but the info layout is hidden.
     */
    private fun renderInfo(infoData: Result<InfoValues>) {
        Log.d(TAG, "onChanged getInfoValues")

        when (infoData) {
            is Result.Success -> {
                Log.d(TAG, "infoValues Success")
                // update bottom labels here as we have filled data
                view!!.findViewById<TextView>(R.id.tv_budget_deficit).text =
                    getString(
                        R.string.thousand_euro_format,
                        decimalFormat.format(infoData.data.balance),
                        getString(R.string.euro)
                    )
                view!!.findViewById<TextView>(R.id.tv_budget_deficit_previous).text =
                    getString(
                        R.string.thousand_euro_format,
                        decimalFormat.format(infoData.data.previousBalance),
                        getString(R.string.euro)
                    )
                view!!.findViewById<TextView>(R.id.tv_budget_revenues).text =
                    getString(
                        R.string.thousand_euro_format,
                        decimalFormat.format(infoData.data.income),
                        getString(R.string.euro)
                    )
                view!!.findViewById<TextView>(R.id.tv_budget_expenditures).text =
                    getString(
                        R.string.thousand_euro_format,
                        decimalFormat.format(infoData.data.expenses),
                        getString(R.string.euro)
                    )

                // ContentLoadingProgressBar may delay show() and hide() a little, so a load that
                // finishes quickly does not make the spinner flash.
                view!!.findViewById<ContentLoadingProgressBar>(R.id.dashboard_info_progress).hide()
                view!!.findViewById<TextView>(R.id.dashboard_info_error).gone()
                view!!.findViewById<ConstraintLayout>(R.id.info_layout).visible()
            }
            is Result.Failure -> {
                // The spinner is hidden before the error text appears, so only one of progress,
                // error and content shows at a time.
                view!!.findViewById<ConstraintLayout>(R.id.info_layout).gone()
                view!!.findViewById<ContentLoadingProgressBar>(R.id.dashboard_info_progress).hide()
                view!!.findViewById<TextView>(R.id.dashboard_info_error).visible()
                Log.d(TAG, "infoValues Failure")
            }
            is Result.InProgress -> {
                Log.d(TAG, "infoValues InProgress")
                view!!.findViewById<ConstraintLayout>(R.id.info_layout).gone()
                view!!.findViewById<TextView>(R.id.dashboard_info_error).gone()
                // The content and error are hidden first, leaving the spinner alone in the panel
                // while loading.
                view!!.findViewById<ContentLoadingProgressBar>(R.id.dashboard_info_progress).show()
            }
        }
    }

    /**
     * Follows the same three-way toggle as renderInfo, but its Success hands the new TableData to
     * the adapter instead of setting labels.
     */
    private fun renderTable(tableData: Result<TableData>) {
        when (tableData) {
            is Result.Success -> {
                Log.d(TAG, "tableData Success")
                // Safe call: if the adapter is null the data is dropped, but the list is still
                // made visible below.
                budgetAdapter?.swapTableData(tableData.data)
                view!!.findViewById<ContentLoadingProgressBar>(R.id.rv_budget_progress).hide()
                view!!.findViewById<TextView>(R.id.dashboard_table_error).gone()
                view!!.findViewById<RecyclerView>(R.id.rv_budget).visible()
            }
            is Result.Failure -> {
                Log.d(TAG, "tableData Failure")
                view!!.findViewById<ContentLoadingProgressBar>(R.id.rv_budget_progress).hide()
                view!!.findViewById<RecyclerView>(R.id.rv_budget).gone()
                view!!.findViewById<TextView>(R.id.dashboard_table_error).visible()
            }
            is Result.InProgress -> {
                Log.d(TAG, "tableData InProgress")
                view!!.findViewById<RecyclerView>(R.id.rv_budget).gone()
                view!!.findViewById<TextView>(R.id.dashboard_table_error).gone()
                view!!.findViewById<ContentLoadingProgressBar>(R.id.rv_budget_progress).show()
            }
        }
    }

    /**
     * On Success, assigns the LineData prepared by the view model to the chart, which was
     * configured once in setUpChartView.
     */
    private fun renderGraph(graphData: Result<LineData>) {
        Log.d(TAG, "onChanged getGraphData")
        when (graphData) {
            is Result.Success -> {
                Log.d(TAG, "graphData Success")
                view!!.findViewById<ContentLoadingProgressBar>(R.id.chart_layout_progress).hide()
                view!!.findViewById<TextView>(R.id.dashboard_chart_error).gone()
                view!!.findViewById<LineChart>(R.id.chart_view).data = graphData.data
                // MPAndroidChart does not redraw when data is assigned; without invalidate() the
                // chart would keep showing the old drawing.
                view!!.findViewById<LineChart>(R.id.chart_view).invalidate()
                view!!.findViewById<LineChart>(R.id.chart_view).visible()
            }
            is Result.Failure -> {
                Log.d(TAG, "graphData Failure")
                // The chart is hidden instead of cleared, so its last data stays attached while
                // the error is shown.
                view!!.findViewById<LineChart>(R.id.chart_view).gone()
                view!!.findViewById<ContentLoadingProgressBar>(R.id.chart_layout_progress).hide()
                view!!.findViewById<TextView>(R.id.dashboard_chart_error).visible()
            }
            is Result.InProgress -> {
                Log.d(TAG, "graphData InProgress")
                view!!.findViewById<LineChart>(R.id.chart_view).gone()
                view!!.findViewById<TextView>(R.id.dashboard_chart_error).gone()
                view!!.findViewById<ContentLoadingProgressBar>(R.id.chart_layout_progress).show()
            }
        }
    }


}
