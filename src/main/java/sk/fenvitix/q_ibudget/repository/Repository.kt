/*
 * Fetches budgets and the overview from the API whenever a refresh is requested, writes successful
 * results into the local database, and exposes the stored data through DAO queries. Callers
 * subscribe to budgetDataLoad and then call loadRefresh. The PublishSubject does not replay, so a
 * refresh pushed before any subscription is lost.
 */
package sk.fenvitix.q_ibudget.repository

import com.jakewharton.rx.replayingShare
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import sk.fenvitix.q_ibudget.database.persistent.Database
import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.toResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository of reactive api calls
 */
@Singleton
class Repository @Inject constructor(database: Database, private val api: BudgetApi) {
    private val budgetDao = database.budgetDao()

    /**
     * Each emission starts a new load, and the Boolean value itself is never read.
     */
    private val retrySubject = PublishSubject.create<Boolean>()

    /**
     * switchMap drops a load still running when a new refresh arrives, and zip pairs the two
     * responses. replayingShare keeps a single upstream subscription and hands the latest result
     * to late subscribers, so saveBudgets runs once per result.
     */
    val budgetDataLoad = retrySubject.switchMap {
        Observables.zip(
            api.getBudgetsReactive(),
            api.getOverviewReactive()
        ) { budgetResponse, overviewResponse ->
            Pair(budgetResponse, overviewResponse)
        }.toResult()
    }.doOnNext(this::saveBudgets)
        .toFlowable(BackpressureStrategy.BUFFER)
        .replayingShare()

    fun loadRefresh() = retrySubject.onNext(true)

    /**
     * The year is passed as a String, so 2023 becomes "2023".
     */
    fun getBudgetForMonthAndYear(month: String, year: Int) = budgetDao.getBudgetForMonthAndYear(month, year.toString())
    fun getBudget() = budgetDao.getLatestBudget()
    // Days with no items are left out, so the year's use cases only read days that have rows.
    fun getDayBudget(year: Int) = budgetDao.getDayBudgetsForYear(year.toString()).map { days -> days.filter { it.dayBudgetItems.isNotEmpty() } }
    fun getDayBudgetLatestYear() = budgetDao.getCurrentMaxYear()
    fun getDayBudgetLatestDate() = budgetDao.getCurrentMaxDatetime()
    fun getPreviousToLastDayBudget() = budgetDao.getPreviousToLastAvailableDayBudget()
    fun getLastDayBudget() = budgetDao.getLastDayBudget()

    /**
     * Only Success results are written, with budgets inserted before day budgets; any other result
     * leaves the database untouched.
     */
    private fun saveBudgets(result: Result<Pair<ResponseBudgets, ResponseOverview>>) {
        if (result is Result.Success) {
            budgetDao.insertBudgetWithItems(result.data.first.toBudgetList())
            budgetDao.insertDayBudgetWithItems(result.data.second.toDayBudgetList())
        }
    }
}
