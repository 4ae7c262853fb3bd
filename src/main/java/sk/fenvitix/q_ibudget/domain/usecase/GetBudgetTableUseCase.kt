package sk.fenvitix.q_ibudget.domain.usecase

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.ui.model.TableData
import javax.inject.Inject
import kotlin.math.roundToInt

class GetBudgetTableUseCase @Inject constructor(private val repository: Repository) {

    fun getBudget(): Flowable<TableData> {
        // Empty item lists are filtered out so the zip only pairs snapshots that have rows to
        // index.
        val budgetFlowable = repository.getBudget().filter { it.budgetItems.isNotEmpty() }
        val dayBudgetFlowable = repository.getLastDayBudget().filter { it.dayBudgetItems.isNotEmpty() }
        // zip pairs the nth budget with the nth day budget, and dayBudgetItems must have at least
        // as many items as budgetItems. For example, 50 of 200 gives "25%".
        return Flowable.zip(budgetFlowable, dayBudgetFlowable, BiFunction { budgetData: BudgetWithItems, dayBudgetData: DayBudgetWithItems ->
            // Day budget value of each item as a percentage of its budget value
            val percentList = budgetData.budgetItems.mapIndexed { i, _ ->
                // Zero of a zero budget gives NaN, which roundToInt rejects, so it shows as 0%.
                ((dayBudgetData.dayBudgetItems[i].value * 1000 / (budgetData.budgetItems[i].value * 1000)) * 100).let { if (it.isNaN()) 0 else it.roundToInt() }.toString() + "%"
            }
            return@BiFunction TableData(budgetData, dayBudgetData, percentList)
        })
    }

}
