/*
 * Room entity for one line of a day budget, linked to a DayBudget id, and it also keeps its own
 * copy of the budget date.
 */
package sk.fenvitix.q_ibudget.database.persistent.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(
    tableName = DayBudgetItem.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = DayBudget::class,
        parentColumns = [DayBudget.COLUMN_ID],
        childColumns = [DayBudgetItem.COLUMN_FK_DAY_BUDGET]
    )],

    indices = [Index(value = [DayBudgetItem.COLUMN_FK_DAY_BUDGET])]
)
/**
 * Leaving id at 0 lets Room assign a new key on insert. budgetDate needs a DateTime type
 * converter.
 */
data class DayBudgetItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    val id: Int = 0,

    @ColumnInfo(name = COLUMN_ITEM_ID)
    val itemId: Int = 0,

    @ColumnInfo(name = COLUMN_CODE)
    val code: String = "",

    @ColumnInfo(name = COLUMN_VALUE)
    val value: Double = 0.0,

    @ColumnInfo(name = COLUMN_FK_DAY_BUDGET)
    val fk: Long = 0L,

    @ColumnInfo(name = COLUMN_BUDGET_DATE)
    val budgetDate: DateTime = DateTime(0L)
) {

    companion object {
        const val TABLE_NAME = "t_day_budget_item"
        const val COLUMN_ID = "_id"
        const val COLUMN_ITEM_ID = "c_item_id"
        const val COLUMN_CODE = "c_code"
        const val COLUMN_VALUE = "c_value"
        const val COLUMN_FK_DAY_BUDGET = "c_fk_day_budget"
        const val COLUMN_BUDGET_DATE = "c_budget_date"
    }
}
