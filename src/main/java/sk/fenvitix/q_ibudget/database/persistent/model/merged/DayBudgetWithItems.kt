package sk.fenvitix.q_ibudget.database.persistent.model.merged

import androidx.room.Embedded
import androidx.room.Relation
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem

/**
 * A day budget with its items. Both default to empty, so DayBudgetWithItems() is usable before any
 * data loads.
 */
class DayBudgetWithItems {
    @Embedded
    var budget: DayBudget = DayBudget()

    @Relation(parentColumn = DayBudget.COLUMN_ID, entityColumn = DayBudgetItem.COLUMN_FK_DAY_BUDGET)
    var dayBudgetItems: List<DayBudgetItem> = ArrayList()
}
