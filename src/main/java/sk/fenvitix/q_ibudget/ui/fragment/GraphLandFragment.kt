/*
 * Shows a landscape line chart of data from an injected view model, switching between a progress
 * bar, an error text and the chart according to the Result state. onCreate injects the factory and
 * obtains the view model, which must happen before onViewCreated styles the chart and observes the
 * view model's graph LiveData. Each emitted Result goes to renderGraph, which sets the visibility
 * of the four views. The options menu switches to the table fragment, and MonthFormatter turns x
 * values into month names of the current year.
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

import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import java.util.Locale

import javax.inject.Inject

import org.joda.time.DateTime

import sk.fenvitix.q_ibudget.QBudgetApplication
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.gone
import sk.fenvitix.q_ibudget.visible
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.MainActivity
import sk.fenvitix.q_ibudget.ui.viewmodel.GraphLandViewModel

class GraphLandFragment : BaseFragment() {

    companion object {
        val TAG: String = GraphLandFragment::class.java.simpleName
        fun newInstance() = GraphLandFragment()
    }

    private lateinit var graphViewModel: GraphLandViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as QBudgetApplication).component.inject(this)
        graphViewModel = ViewModelProviders.of(this, viewModelFactory).get(GraphLandViewModel::class.java)
        // Without this flag onCreateOptionsMenu is never called, so the table switch item would
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_graph_land, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A limit line at y = 0 draws a white baseline that separates positive from negative
        // values.
        val referenceLine = LimitLine(0f)
        referenceLine.lineColor = (ContextCompat.getColor(context!!, R.color.colorWhite))

        // Setup the graph
        val chart: LineChart = requireView().findViewById(R.id.chart_land)
        chart.xAxis.textColor = ContextCompat.getColor(chart.context, R.color.colorTextGray)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setDrawLabels(true)
        // Forces 13 evenly spaced labels from axis minimum to maximum, each passed through
        // MonthFormatter.
        chart.xAxis.setLabelCount(13, true)
        chart.xAxis.valueFormatter = MonthFormatter()
        chart.axisLeft.textColor = ContextCompat.getColor(chart.context, R.color.colorTextGray)
        // With zero top and bottom spacing, the y axis ends exactly at the data's minimum and
        // maximum.
        chart.axisLeft.spaceBottom = 0f
        chart.axisLeft.spaceTop = 0f
        chart.axisLeft.addLimitLine(referenceLine)

        chart.axisRight.isEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.legend.textColor = ContextCompat.getColor(chart.context, R.color.colorTextGray)
        chart.setPinchZoom(false)
        // With touch off, the chart ignores all gestures, so it is display only.
        chart.setTouchEnabled(false)
        val labelView: TextView = requireView().findViewById(R.id.tv_yaxis_label)
        // The "million" string is formatted with the euro string as its argument.
        labelView.text = getString(R.string.million, getString(R.string.euro))

        // The observer is bound to the fragment's lifecycle rather than the view's, so
        // onDestroyView must remove it.
        graphViewModel.getGraphData().observe(this, Observer { graphData ->
            renderGraph(graphData)
        })
    }

    /**
     * The app bar title is set on every resume, so it is restored when returning to this fragment.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setAppBarTitle(R.string.chart_title)
    }

    override fun onDestroyView() {
        // Without this, a re-created view would add a second observer, and a callback with no view
        // would make requireView() throw.
        graphViewModel.getGraphData().removeObservers(this)
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_graph_landscape, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the table item is handled here; returning true consumes the click, and other items
        // go to super.
        if (item!!.itemId == R.id.item_show_table) {
            (activity as MainActivity).switchFragment(
                LandFragment.newInstance(),
                true,
                LandFragment.TAG,
                R.string.application_name
            )
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Values of 365 or more get an empty label. For example, 59.6 rounds to day 60, which in a
     * non-leap year is 1 March and is shown as "Mar".
     */
    inner class MonthFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return if (value >= 365) {
                ""
            } else {
                // X values are treated as days of the current year, so 31.4 rounds to day 31 and
                // shows "Jan". Joda rejects day 0, so values below 0.5 count as day 1.
                val dateTime = DateTime.now().dayOfYear().setCopy(Math.max(1, Math.round(value)))
                // "MMM" gives the abbreviated month name in the device's default locale.
                dateTime.toString("MMM", Locale.getDefault())
            }
        }
    }

    /**
     * Handle setting the graph data or an error message for present graph data.
     */
    private fun renderGraph(graphData: Result<LineData>) {
        Log.d(TAG, "onChanged getGraphData")
        // Each branch sets all four views, so only the chart, the error or the progress bar is
        // shown at a time.
        when (graphData) {
            is Result.Success -> {
                Log.d(TAG, "graphData Success")
                val chart: LineChart = requireView().findViewById(R.id.chart_land)
                chart.data = graphData.data
                // Setting data alone does not redraw the chart; invalidate forces it to show the
                // new data.
                requireView().findViewById<LineChart>(R.id.chart_land).invalidate()
                requireView().findViewById<ContentLoadingProgressBar>(R.id.graph_land_progress).hide()
                requireView().findViewById<TextView>(R.id.graph_land_error).gone()
                requireView().findViewById<LineChart>(R.id.chart_land).visible()
                requireView().findViewById<TextView>(R.id.tv_yaxis_label).visible()
            }
            is Result.Failure -> {
                Log.d(TAG, "graphData Failure")
                requireView().findViewById<LineChart>(R.id.chart_land).gone()
                requireView().findViewById<TextView>(R.id.tv_yaxis_label).gone()
                requireView().findViewById<ContentLoadingProgressBar>(R.id.graph_land_progress).hide()
                requireView().findViewById<TextView>(R.id.graph_land_error).visible()
            }
            is Result.InProgress -> {
                Log.d(TAG, "graphData InProgress")
                requireView().findViewById<LineChart>(R.id.chart_land).gone()
                requireView().findViewById<TextView>(R.id.tv_yaxis_label).gone()
                requireView().findViewById<TextView>(R.id.graph_land_error).gone()
                // ContentLoadingProgressBar may delay showing itself, so a short load does not
                // flash the spinner.
                requireView().findViewById<ContentLoadingProgressBar>(R.id.graph_land_progress).show()
            }
        }
    }
}
