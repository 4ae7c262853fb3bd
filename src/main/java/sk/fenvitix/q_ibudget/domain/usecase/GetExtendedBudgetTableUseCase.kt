/*
 * Builds table rows for the latest day budget, adding the day budgets of the three months before
 * the latest day-budget date. Each new latest date rebuilds five repository streams and zips them,
 * so a row appears only once every stream has a value. Streams whose items are empty are filtered
 * out, so one empty month holds back the whole row.
 */
package sk.fenvitix.q_ibudget.domain.usecase

import io.reactivex.Flowable
import io.reactivex.functions.Function5
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.month
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.ui.model.TableData
import javax.inject.Inject
import kotlin.math.roundToInt

class GetExtendedBudgetTableUseCase @Inject constructor(private val repository: Repository) {

    fun getBudget(): Flowable<TableData> {
        // switchMap drops the previous zip when a new date arrives, so queries for earlier months
        // stop emitting.
        return repository.getDayBudgetLatestDate()
                .switchMap { date: DateTime ->
                    val budgetFlowable = repository.getBudget().filter { it.budgetItems.isNotEmpty() }
                    val dayBudgetFlowable = repository.getLastDayBudget().filter { it.dayBudgetItems.isNotEmpty() }
                    // minusMonths crosses year boundaries, so for a date in January this asks for
                    // December of the year before.
                    val oneMonthBeforeFlowable = repository.getBudgetForMonthAndYear(date.minusMonths(1).month(), date.minusMonths(1).year).filter { it.dayBudgetItems.isNotEmpty() }
                    val twoMonthBeforeFlowable = repository.getBudgetForMonthAndYear(date.minusMonths(2).month(), date.minusMonths(2).year).filter { it.dayBudgetItems.isNotEmpty() }
                    val threeMonthBeforeFlowable = repository.getBudgetForMonthAndYear(date.minusMonths(3).month(), date.minusMonths(3).year).filter { it.dayBudgetItems.isNotEmpty() }
                    // zip pairs the nth emission of every source, so extra emissions from a faster
                    // stream wait until the other four emit again.
                    Flowable.zip(
                            budgetFlowable,
                            dayBudgetFlowable,
                            oneMonthBeforeFlowable,
                            twoMonthBeforeFlowable,
                            threeMonthBeforeFlowable,
                            Function5 { budgetData: BudgetWithItems, dayBudgetData: DayBudgetWithItems, oneMonthBeforeBudgetData: DayBudgetWithItems, twoMonthBeforeBudgetData: DayBudgetWithItems, threeMonthBeforeBudgetData: DayBudgetWithItems ->
                                // Day budget value of each item as a percentage of its budget value
                                val percentList = budgetData.budgetItems.mapIndexed { i, _ ->
                                    // Zero of a zero budget gives NaN, which roundToInt rejects, so it shows as 0%.
                                    ((dayBudgetData.dayBudgetItems[i].value * 1000 / (budgetData.budgetItems[i].value * 1000)) * 100).let { if (it.isNaN()) 0 else it.roundToInt() }.toString() + "%"
                                }
                                // percentList has one entry per budget item, each matched to the
                                // day budget item at the same index.
                                return@Function5 TableData(budgetData, dayBudgetData, percentList, oneMonthBeforeBudgetData, twoMonthBeforeBudgetData, threeMonthBeforeBudgetData)
                            })
                }
    }
}
