/*
 * Builds the dashboard screen state by merging three database-backed use-case streams (info,
 * yearly graph, budget table) with the repository's network load status. Each emission becomes a
 * partial state, which the reducer folds into one DashboardViewState that is posted to LiveData on
 * the main thread. Graph results are turned into a styled chart LineData before they reach the
 * state. The subscription starts in init and is disposed in onCleared.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.toResult
import sk.fenvitix.q_ibudget.ui.model.YearBudget
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardPartialState.GraphDataPartialState
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardPartialState.InfoDataPartialState
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardPartialState.NetworkPartialState
import sk.fenvitix.q_ibudget.ui.viewmodel.DashboardPartialState.TableDataPartialState

class DashboardViewModel @Inject constructor(
        private val repository: Repository,
        private val application: Application,
        useCaseBudget: GetBudgetTableUseCase,
        useCaseInfo: GetInfoUseCase,
        useCaseGraph: GetYearBudgetDataUseCase
) : ViewModel() {

    /**
     * Seeded with a fresh DashboardViewState in init, so observers get a value before any stream
     * emits.
     */
    private val mutableViewState = MutableLiveData<DashboardViewState>()
    val viewState: LiveData<DashboardViewState> = mutableViewState
    private val disposables = CompositeDisposable()

    /**
     * publish shares one subscription to the database streams, so takeUntil watches the same
     * emissions that feed the state. Network status is applied only until the first database
     * result arrives; after that, only database updates change the state. InProgress database
     * results are dropped, so they never overwrite a field.
     */
    init {
        //set start state
        mutableViewState.value = DashboardViewState()
        //load data
        val dbData = Flowable.merge(
            useCaseInfo.getInfo().toResult().filter { it !is Result.InProgress }.map { InfoDataPartialState(it) },
            useCaseGraph.getYearBudget().toResult().filter { it !is Result.InProgress }.map { yearBudget -> yearBudget.mapTo { transformYearBudgetToLineData(it) } }.map { GraphDataPartialState(it) },
            useCaseBudget.getBudget().toResult().filter { it !is Result.InProgress }.map { TableDataPartialState(it) }
        ).publish { dbData ->

            Flowable.merge<DashboardPartialState>(
                dbData,

                repository.budgetDataLoad.filter { it !is Result.Success }.map { NetworkPartialState(it) }
                    .takeUntil(dbData)
            )
        }


        //merge data from network and db and updates the state
        dbData
            .scan(DashboardViewState(), stateReducer())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { state -> mutableViewState.value = state }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the scan subscription stops all upstream streams and any further LiveData
        // updates after the ViewModel is gone.
        disposables.clear()
    }

    /**
     * Each partial state replaces just its own field, so a late result for one section leaves the
     * other sections untouched.
     */
    private fun stateReducer() = { state: DashboardViewState, partialState: DashboardPartialState ->
        when(partialState){
            is GraphDataPartialState -> state.copy(graphData = partialState.graphData)
            is TableDataPartialState -> state.copy(tableData = partialState.tableData)
            is InfoDataPartialState -> state.copy(infoData = partialState.infoData)
            is NetworkPartialState -> {
                when {
                    // A network failure before any database data has arrived (all three sections
                    // still InProgress) turns every section into a failure carrying the same
                    // message and error. This way the screen shows an error instead of loading
                    // forever.
                    partialState.networkData is Result.Failure && (state.graphData is Result.InProgress && state.tableData is Result.InProgress && state.infoData is Result.InProgress) -> state.copy(
                        Result.failure(partialState.networkData.errorMessage!!,partialState.networkData.e),
                        Result.failure(partialState.networkData.errorMessage, partialState.networkData.e),
                        Result.failure(partialState.networkData.errorMessage, partialState.networkData.e),
                        partialState.networkData)
                    // Once any section holds data or an error, a network failure is recorded only
                    // in networkData and the shown sections are kept.
                    partialState.networkData is Result.Failure -> state.copy(networkData = partialState.networkData)
                    // A non-failure network status arriving after the graph has failed (a retry,
                    // for example) resets all three sections to InProgress.
                    state.graphData is Result.Failure -> state.copy(
                        Result.inProgress(),
                        Result.inProgress(),
                        Result.inProgress(),
                        partialState.networkData)
                    else -> state.copy(networkData = partialState.networkData)
                }
            }
        }
       }

    /**
     * Builds four line series (balance, income, expenses, zero) from the YearBudget point lists.
     * Only the balance series is filled under its line.
     */
    private fun transformYearBudgetToLineData(yearBudget: YearBudget): LineData {

        // Each element is destructured as an (x, y) pair into a chart Entry. The empty label gives
        // the series no legend text.
        val balanceDataSet = LineDataSet(yearBudget.balance.map { (x, y) -> Entry(x, y) },"")

        val incomeDataSet = LineDataSet(yearBudget.income.map { (x, y) -> Entry(x, y) },"")

        val expensesDataSet = LineDataSet(yearBudget.expenses.map { (x, y) -> Entry(x, y) },"")

        val zeroDataSet = LineDataSet(yearBudget.zero.map { (x, y) -> Entry(x, y) },"")

        //styling
        balanceDataSet.run {
            color = ContextCompat.getColor(application, R.color.colorWhite)
            lineWidth = 2f
            setDrawCircles(false)
            setDrawFilled(true)
            // fillAlpha is on a 0 to 255 scale, so 100 leaves the fill partly transparent over the
            // chart background.
            fillAlpha = 100
            fillColor = ContextCompat.getColor(application, R.color.colorTextGray)

        }

        incomeDataSet.run {
            color = ContextCompat.getColor(application, R.color.colorAccent)
            lineWidth = 2f
            setDrawCircles(false)
        }

        expensesDataSet.run {
            color = ContextCompat.getColor(application, R.color.colorRed)
            lineWidth = 2f
            setDrawCircles(false)
        }

        zeroDataSet.run {
            color = ContextCompat.getColor(application, R.color.colorTextGray)
            lineWidth = 2f
            setDrawCircles(false)
        }



        // The list order sets the series order in the chart data. Turning off values hides the
        // number labels at each point.
        return LineData(listOf(balanceDataSet, incomeDataSet, expensesDataSet, zeroDataSet))
                .also { lineData ->
                    lineData.setDrawValues(false)
                }
    }

}
