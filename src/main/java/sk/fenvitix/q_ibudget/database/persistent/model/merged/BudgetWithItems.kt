package sk.fenvitix.q_ibudget.database.persistent.model.merged

import androidx.room.Embedded
import androidx.room.Relation
import sk.fenvitix.q_ibudget.database.persistent.model.Budget
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem

/**
 * A budget year with its items. Both default to empty, so BudgetWithItems() is usable before any
 * data loads.
 */
class BudgetWithItems {
    @Embedded
    var budget: Budget = Budget()

    @Relation(parentColumn = Budget.COLUMN_YEAR, entityColumn = BudgetItem.COLUMN_FK_BUDGET_YEAR)
    var budgetItems: List<BudgetItem> = ArrayList()
}
