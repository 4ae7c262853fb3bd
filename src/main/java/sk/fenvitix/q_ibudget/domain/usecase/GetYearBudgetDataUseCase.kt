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
        // A new latest year replaces the previous year's stream; an empty year emits nothing.
        return repository.getDayBudgetLatestYear()
                .switchMap { year -> repository.getDayBudget(year) }
                .filter { it.isNotEmpty() }
                .map { budget ->
                    val costDayBudgetData = mutableListOf<Pair<Float, Float>>()
                    val funDayBudgetData = mutableListOf<Pair<Float, Float>>()
                    val savingDayBudgetData = mutableListOf<Pair<Float, Float>>()
                    val necessaryDayBudgetData = mutableListOf<Pair<Float, Float>>()
                    budget.forEachIndexed { index, budg ->
                        val dimension = index.toFloat()
                        // Reads items 13, 0 and 10, so each day needs at least 14 items; items 0
                        // and 10 are negated.
                        costDayBudgetData.add(dimension to budg.dayBudgetItems[13].value.toFloat())
                        funDayBudgetData.add(dimension to -budg.dayBudgetItems[0].value.toFloat())
                        savingDayBudgetData.add(dimension to -budg.dayBudgetItems[10].value.toFloat())
                        necessaryDayBudgetData.add(dimension to 0f)
                    }

                    YearBudget(costDayBudgetData, funDayBudgetData, savingDayBudgetData, necessaryDayBudgetData)
                }
    }
}
