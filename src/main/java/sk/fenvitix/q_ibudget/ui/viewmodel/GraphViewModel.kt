/*
 * Turns the year budget stream into chart-ready line data and exposes it to the UI as LiveData.
 * The init block shares one subscription to the use case's flowable and merges it with the
 * repository's non-success load states until the first budget value arrives. It converts each
 * successful YearBudget into four styled line data sets and posts every result on the main thread.
 * The subscription sits in a CompositeDisposable that onCleared clears, so the stream stops
 * writing to the LiveData once the ViewModel is gone.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import android.app.Application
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
import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.toResult
import sk.fenvitix.q_ibudget.ui.model.YearBudget

class GraphViewModel @Inject constructor(
    private val repository: Repository,
    application: Application,
    useCase: GetYearBudgetDataUseCase
) : AndroidViewModel(application) {

  /**
   * Backing field written only by the main-thread subscriber in init, since observeOn moves every
   * emission there before the value setter runs.
   */
  private val _graphData = MutableLiveData<Result<LineData>>()
  private val disposables = CompositeDisposable()

  /**
   * Resolved line data to show chart from year budget.
   * Contains Result wrapper that should be checked for error loading data.
   */
  val graphData: LiveData<Result<LineData>>
    get() = _graphData

  /**
   * publish gives dbData one shared subscription, used both for the values and as the takeUntil
   * trigger. Load states reach the screen only while no budget has been emitted; a success state
   * is filtered out because the database emission replaces it. Each state goes through mapTo with
   * a default YearBudget() so both merged streams carry the same type.
   */
  init {
    useCase.getYearBudget()
        .publish { dbData: Flowable<YearBudget> ->
          Flowable.merge(
              dbData.toResult(),
              repository.budgetDataLoad
                  .filter { r -> r !is Result.Success }
                  .map { t -> t.mapTo { YearBudget() } }
                  .takeUntil(dbData)
          )
        }
        .map { listResult ->
          when (listResult) {
            is Result.Success -> {
              // Only a success needs converting; InProgress and Failure are rebuilt for the
              // LineData type, and a Failure without a message gets "Unknown".
              Result.success(transformYearBudgetToLineData(listResult.data))
            }
            is Result.InProgress -> Result.inProgress()
            is Result.Failure -> Result.failure(listResult.errorMessage ?: "Unknown", listResult.e)
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onNext = { result ->
              when (result) {
                is Result.Success -> _graphData.value = result
                is Result.InProgress -> _graphData.value = result
                is Result.Failure -> _graphData.value = result
              }
            }
        ).addTo(disposables)
  }

  /**
   * Each pair in the four series becomes an Entry with first as x and second as y, for example
   * (3f, 120f) gives a point at x 3, y 120. Only the balance set is filled, at alpha 100 of 255.
   */
  private fun transformYearBudgetToLineData(yearBudget: YearBudget): LineData {
    val balanceDataSet = LineDataSet(yearBudget.balance.map { e -> Entry(e.first, e.second) }, "")
    val incomeDataSet = LineDataSet(yearBudget.income.map { e -> Entry(e.first, e.second) }, "")
    val expensesDataSet = LineDataSet(yearBudget.expenses.map { e -> Entry(e.first, e.second) }, "")
    val zeroDataSet = LineDataSet(yearBudget.zero.map { e -> Entry(e.first, e.second) }, "")

    balanceDataSet.run {
      color = ContextCompat.getColor(getApplication(), R.color.colorWhite)
      lineWidth = 2f
      setDrawCircles(false)

      setDrawFilled(true)
      fillAlpha = 100
      fillColor = ContextCompat.getColor(getApplication(), R.color.colorTextGray)
    }

    incomeDataSet.run {
      color = ContextCompat.getColor(getApplication(), R.color.colorAccent)
      lineWidth = 2f
      setDrawCircles(false)
    }

    expensesDataSet.run {
      color = ContextCompat.getColor(getApplication(), R.color.colorRed)
      lineWidth = 2f
      setDrawCircles(false)
    }

    zeroDataSet.run {
      color = ContextCompat.getColor(getApplication(), R.color.colorTextGray)
      lineWidth = 2f
      setDrawCircles(false)
    }

    // Value labels are turned off for the whole LineData, so no set shows point values.
    return LineData(listOf<ILineDataSet>(balanceDataSet, incomeDataSet, expensesDataSet, zeroDataSet)).apply {
      setDrawValues(false)
    }
  }

  /**
   * Clearing disposes the init subscription, so no more results reach _graphData.
   */
  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
