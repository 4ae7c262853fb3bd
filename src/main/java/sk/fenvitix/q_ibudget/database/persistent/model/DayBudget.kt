/*
 * Room entity for a budget that belongs to one date, with its items kept in a separate table.
 */
package sk.fenvitix.q_ibudget.database.persistent.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = DayBudget.TABLE_NAME)
data class DayBudget(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COLUMN_ID)
    var id: Long = 0L,

    @ColumnInfo(name = COLUMN_DATE)
    var date: DateTime = DateTime(0L),

    @Ignore
    val budgetItems: List<DayBudgetItem> = ArrayList()
) {

    companion object {
        const val TABLE_NAME = "t_day_budget"
        const val COLUMN_ID = "_id"
        const val COLUMN_DATE = "c_date"
    }
}
