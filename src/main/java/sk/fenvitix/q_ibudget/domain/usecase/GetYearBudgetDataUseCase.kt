/*
 * Emits chart series for the latest year that has day budgets, once for each non-empty list of its
 * days. Balance points use the item at index 13 as it is, while income and expenses negate the
 * items at indexes 0 and 10. A zero line covers the same x range. A new latest year replaces the
 * older stream through switchMap.
 */
package sk.fenvitix.q_ibudget.domain.usecase

import io.reactivex.Flowable
import javax.inject.Inject
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.ui.model.YearBudget

class GetYearBudgetDataUseCase @Inject constructor(
        private val repository: Repository
) {

    fun getYearBudget(): Flowable<YearBudget> {
        return repository.getDayBudgetLatestYear()
                .switchMap { year -> repository.getDayBudget(year) }
                .filter { it.isNotEmpty() }
                .map { days ->
                    val balanceData = mutableListOf<Pair<Float, Float>>()
                    val incomeData = mutableListOf<Pair<Float, Float>>()
                    val expensesData = mutableListOf<Pair<Float, Float>>()
                    val zeroData = mutableListOf<Pair<Float, Float>>()
                    days.forEachIndexed { index, dayBudget ->
                        val dimension = index.toFloat()
                        balanceData.add(dimension to dayBudget.dayBudgetItems[13].value.toFloat())
                        // Negation flips the sign, so a stored 120 plots at -120f.
                        incomeData.add(dimension to -dayBudget.dayBudgetItems[0].value.toFloat())
                        expensesData.add(dimension to -dayBudget.dayBudgetItems[10].value.toFloat())
                        zeroData.add(dimension to 0f)
                    }

                    YearBudget(balanceData, incomeData, expensesData, zeroData)
                }
    }
}
