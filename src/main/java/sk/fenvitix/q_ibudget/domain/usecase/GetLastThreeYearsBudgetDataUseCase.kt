/*
 * Watches the latest year that has day budgets and, each time it changes, builds chart series for
 * that year and the two years before it. Each year's days become points, with the day of the year
 * as x and the value of the item at index 13 as y. The three series are combined with one label
 * per year. Because of switchMap, a new latest year drops the streams of the previous three years.
 */
package sk.fenvitix.q_ibudget.domain.usecase

import io.reactivex.Flowable
import io.reactivex.functions.Function3
import javax.inject.Inject
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.ui.model.LastThreeYearsBudget

class GetLastThreeYearsBudgetDataUseCase @Inject constructor(
        private val repository: Repository
) {

    fun getLastThreeYearsBudget(): Flowable<LastThreeYearsBudget> {
        return repository.getDayBudgetLatestYear().switchMap { latestYear ->
            val year = repository.getDayBudget(latestYear).filter { it.isNotEmpty() }
            val lastYear = repository.getDayBudget(latestYear - 1).filter { it.isNotEmpty() }
            val twoYearAgo = repository.getDayBudget(latestYear - 2).filter { it.isNotEmpty() }

            // zip pairs emissions by position, so the nth result combines the nth non-empty list
            // from each year.
            Flowable.zip<List<DayBudgetWithItems>, List<DayBudgetWithItems>, List<DayBudgetWithItems>, LastThreeYearsBudget>(year, lastYear, twoYearAgo, Function3 { yearBudget, lastYearBudget, twoYearAgoBudget ->
                val yearBudgetData = yearBudget.map { budget -> budget.budget.date.dayOfYear.toFloat() to budget.dayBudgetItems[13].value.toFloat() }
                val lastYearBudgetData = lastYearBudget.map { budget -> budget.budget.date.dayOfYear.toFloat() to budget.dayBudgetItems[13].value.toFloat() }
                val twoYearAgoBudgetData = twoYearAgoBudget.map { budget -> budget.budget.date.dayOfYear.toFloat() to budget.dayBudgetItems[13].value.toFloat() }

                // Each label is the year of the first day in its list, ordered latest year first.
                val yearsLabel = listOf(yearBudget.firstOrNull()?.budget?.date?.year.toString(), lastYearBudget.firstOrNull()?.budget?.date?.year.toString(), twoYearAgoBudget.firstOrNull()?.budget?.date?.year.toString())
                LastThreeYearsBudget(yearBudgetData, lastYearBudgetData, twoYearAgoBudgetData, yearsLabel)
            })
        }
    }
}
