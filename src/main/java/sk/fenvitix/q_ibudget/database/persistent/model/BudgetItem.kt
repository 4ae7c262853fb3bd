/*
 * Room entity for one line of a yearly budget, linked to its Budget row through the year column.
 */
package sk.fenvitix.q_ibudget.database.persistent.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key of item id and year lets one item id appear once in each year. The foreign key
 * needs a Budget row with a matching year. The index on that column stops parent lookups and
 * constraint checks from scanning the whole table.
 */
@Entity(
    tableName = BudgetItem.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = Budget::class,
        parentColumns = [Budget.COLUMN_YEAR],
        childColumns = [BudgetItem.COLUMN_FK_BUDGET_YEAR]
    )],
    primaryKeys = [BudgetItem.COLUMN_ITEM_ID, BudgetItem.COLUMN_FK_BUDGET_YEAR],
    indices = [Index(value = [BudgetItem.COLUMN_FK_BUDGET_YEAR])]
)
data class BudgetItem(
    @ColumnInfo(name = COLUMN_ITEM_ID)
    val itemId: Int = 0,

    @ColumnInfo(name = COLUMN_CODE)
    val code: String = "",

    @ColumnInfo(name = COLUMN_VALUE)
    val value: Double = 0.0,

    @ColumnInfo(name = COLUMN_FK_BUDGET_YEAR)
    val budgetYear: Int = 0
) {
    companion object {
        const val TABLE_NAME = "t_budget_item"
        const val COLUMN_ITEM_ID = "c_item_id"
        const val COLUMN_CODE = "c_code"
        const val COLUMN_VALUE = "c_value"
        const val COLUMN_FK_BUDGET_YEAR = "c_budget_year"
    }
}
