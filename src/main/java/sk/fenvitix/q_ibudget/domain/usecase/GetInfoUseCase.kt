package sk.fenvitix.q_ibudget.domain.usecase

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.ui.model.InfoValues
import javax.inject.Inject

class GetInfoUseCase @Inject constructor(private val repository: Repository) {

    fun getInfo(): Flowable<InfoValues> {
        // Day budgets with no items are filtered out, as in the table use cases.
        val lastDayBudget = repository.getLastDayBudget().filter { it.dayBudgetItems.isNotEmpty() }
        val previousToLastDayBudget = repository.getPreviousToLastDayBudget().filter { it.dayBudgetItems.isNotEmpty() }
        // Both day budgets need at least 14 items, because indexes 13, 0 and 10 are read.
        return Flowable.zip(lastDayBudget, previousToLastDayBudget, BiFunction { lastDayBudgetData: DayBudgetWithItems, previousToLastDayBudgetData: DayBudgetWithItems ->
            val balance = -(lastDayBudgetData.dayBudgetItems[13].value * 1000).toInt()
            // Values are scaled by 1000 and truncated toward zero, so 1.2345 becomes 1234. Both
            // balances are negated.
            val previousBalance = -(previousToLastDayBudgetData.dayBudgetItems[13].value * 1000).toInt()
            val income = (lastDayBudgetData.dayBudgetItems[0].value * 1000).toInt()
            val expenses = (lastDayBudgetData.dayBudgetItems[10].value * 1000).toInt()
            return@BiFunction InfoValues(balance, previousBalance, income, expenses)
        })
    }

}
