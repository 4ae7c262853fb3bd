/*
 * Room entity for one yearly budget, keyed by year, so each year has at most one row.
 */
package sk.fenvitix.q_ibudget.database.persistent.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = Budget.TABLE_NAME)
data class Budget(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_YEAR)
    var year: Int = 0,

    @Ignore
    val budgetItems: List<BudgetItem> = ArrayList()
) {
    companion object {
        const val TABLE_NAME = "t_budget"
        const val COLUMN_YEAR = "c_year"
    }
}
