/*
 * Builds the landscape chart's line data from three years of budget figures and exposes it as
 * LiveData. The init block subscribes only once. Use-case data is turned into chart lines and
 * merged with the repository's non-success load states, which are mapped onto an empty LineData.
 * Every result is then posted on the main thread. The subscription is held in a
 * CompositeDisposable that onCleared clears.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import android.app.Application
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.domain.usecase.GetLastThreeYearsBudgetDataUseCase
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.toResult
import sk.fenvitix.q_ibudget.ui.model.LastThreeYearsBudget

class GraphLandViewModel @Inject constructor(
    repository: Repository,
    useCase: GetLastThreeYearsBudgetDataUseCase,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Written only by the main-thread subscriber in init; callers get it through getGraphData as
     * read-only LiveData.
     */
    private val graphData = MutableLiveData<Result<LineData>>()

    private val disposables = CompositeDisposable()
    fun getGraphData(): LiveData<Result<LineData>> = graphData

    init {
        useCase.getLastThreeYearsBudget()
            .map { transformToLineData(it) }
            .publish { dbData ->
                // Non-success network states are forwarded only until the database emits data
                Flowable.merge(dbData.toResult(), repository.budgetDataLoad
                    .filter { it !is Result.Success }
                    .map { it.mapTo { LineData() } }
                    .takeUntil(dbData))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { graphData.value = it })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops the stream from writing into graphData once the ViewModel is gone.
        disposables.clear()
    }

    private fun transformToLineData(budget: LastThreeYearsBudget): LineData {
        val budgetCurrent = budget.currentYear.map { Entry(it.first, it.second) }
        val budgetLast = budget.lastYear.map { Entry(it.first, it.second) }
        val budgetPrevious = budget.previousToLastYear.map { Entry(it.first, it.second) }

        // If the current year is empty, the result is an empty LineData even when older years have
        // entries; otherwise all three sets are built, whatever their sizes.
        val data: LineData = if (budgetCurrent.isNotEmpty()) {
            // When labels is non-null it needs at least three items or get throws; a null labels
            // list gives sets with no label.
            val currentYearSet = LineDataSet(budgetCurrent, budget.labels?.get(0))
            val lastYearSet = LineDataSet(budgetLast, budget.labels?.get(1))
            val previousToLastYearSet = LineDataSet(budgetPrevious, budget.labels?.get(2))
            // Fill alpha drops from 60 to 50 to 40, so older years are filled more faintly (for
            // example, the current year at 60 of 255).
            setUpDataSet(currentYearSet, R.color.colorWhite, 60)
            setUpDataSet(lastYearSet, R.color.colorTeal, 50)
            setUpDataSet(previousToLastYearSet, R.color.colorBlue, 40)

            // The order current, last, previous fixes the set index each year gets in the chart.
            val dataSets: MutableList<ILineDataSet> = mutableListOf()
            dataSets.add(currentYearSet)
            dataSets.add(lastYearSet)
            dataSets.add(previousToLastYearSet)
            LineData(dataSets).apply {
                // Turns value labels off for all three sets at once.
                setDrawValues(false)
            }
        } else {
            LineData()
        }

        return data
    }

    /**
     * Gives every set a 2f line with no point circles and a filled area at the given alpha, with
     * the colour resolved through the application context.
     */
    private fun setUpDataSet(dataSet: LineDataSet, @ColorRes colorRes: Int, fillAlpha: Int) {
        dataSet.color = ContextCompat.getColor(getApplication(), colorRes)
        dataSet.lineWidth = 2f
        dataSet.setDrawFilled(true)
        dataSet.fillAlpha = fillAlpha
        dataSet.setDrawCircles(false)
    }
}
