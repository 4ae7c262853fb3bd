/*
 * Bundles a budget with its items, the latest day budget, percentage text and three earlier day
 * budgets into one immutable value.
 */
package sk.fenvitix.q_ibudget.ui.model

import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems

/**
 * Every field has a default, so TableData() builds an empty instance, and budgetPercentage holds
 * its entries as Strings.
 */
data class TableData(
    val budgetData: BudgetWithItems = BudgetWithItems(),
    val latestBudgetData: DayBudgetWithItems = DayBudgetWithItems(),
    val budgetPercentage: List<String> = emptyList(),
    val oneMonthBeforeData: DayBudgetWithItems = DayBudgetWithItems(),
    val twoMonthBeforeData: DayBudgetWithItems = DayBudgetWithItems(),
    val threeMonthBeforeData: DayBudgetWithItems = DayBudgetWithItems()
)
