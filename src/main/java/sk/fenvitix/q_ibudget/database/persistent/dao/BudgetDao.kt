/*
 * Room data access for yearly budgets and day budgets with their items. Reads return Flowables
 * that re-emit when the tables change, and the single-row queries pick the newest row by date or
 * year. Writes replace whole tables: the bulk insert methods delete items, then parents, inside
 * one transaction, then insert parents before their items.
 */
package sk.fenvitix.q_ibudget.database.persistent.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.database.persistent.model.Budget
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems

@Dao
abstract class BudgetDao {

    @Query("SELECT * FROM t_day_budget ORDER BY datetime(c_date) DESC LIMIT 1")
    @Transaction
    abstract fun getLastDayBudget(): Flowable<DayBudgetWithItems>

    /**
     * OFFSET 1 skips the newest day budget, yielding the second newest.
     */
    @Query("SELECT * FROM t_day_budget ORDER BY datetime(c_date) DESC LIMIT 1 OFFSET 1")
    @Transaction
    abstract fun getPreviousToLastAvailableDayBudget(): Flowable<DayBudgetWithItems>

    /**
     * The month must be two-digit, e.g. "03", because strftime('%m') zero-pads; DateTime.month()
     * produces that form.
     */
    @Query("SELECT * FROM t_day_budget WHERE strftime('%m', c_date) = :month AND strftime('%Y', c_date) = :year ORDER BY datetime(c_date) DESC LIMIT 1")
    @Transaction
    abstract fun getBudgetForMonthAndYear(month: String, year: String): Flowable<DayBudgetWithItems>

    @Query("SELECT * FROM t_day_budget WHERE strftime('%Y', c_date) = :year")
    @Transaction
    abstract fun getDayBudgetsForYear(year: String): Flowable<List<DayBudgetWithItems>>

    /**
     * Null when the table is empty, since MAX over no rows yields NULL.
     */
    @Query("SELECT MAX(c_date) FROM t_day_budget")
    abstract fun getCurrentMaxDatetime(): Flowable<DateTime?>

    @Query("SELECT MAX(strftime('%Y', c_date)) FROM t_day_budget")
    abstract fun getCurrentMaxYear(): Flowable<Int?>

    @Query("SELECT * FROM t_budget ORDER BY c_year DESC LIMIT 1")
    @Transaction
    abstract fun getLatestBudget(): Flowable<BudgetWithItems>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBudget(budget: List<Budget>)

    @Insert
    abstract fun insertDayBudget(budget: DayBudget)

    @Insert
    abstract fun insertDayBudgetItems(budgetItems: List<DayBudgetItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBudgetItems(budgetItems: List<BudgetItem>)

    @Insert
    abstract fun insertDayBudget(budget: List<DayBudget>)

    @Query("DELETE FROM t_budget")
    abstract fun deleteAllBudget()

    @Query("DELETE FROM t_budget_item")
    abstract fun deleteAllBudgetItem()

    @Query("DELETE FROM t_day_budget")
    abstract fun deleteAllDayBudget()

    @Query("DELETE FROM t_day_budget_item")
    abstract fun deleteAllDayBudgetItem()

    @Transaction
    open fun insertBudgetWithItems(budgets: List<Budget>) {
        // Items go first on delete and last on insert. The transaction makes the whole replacement
        // atomic, so observers see either the old data or the new.
        deleteAllBudgetItem()
        deleteAllBudget()

        insertBudget(budgets)

        budgets.forEach { budget ->
            insertBudgetItems(budget.budgetItems)
        }
    }

    @Transaction
    open fun insertDayBudgetWithItems(dayBudgets: List<DayBudget>){
        // Tables are emptied first, so the plain aborting inserts below only conflict if
        // dayBudgets itself holds duplicate keys; a failure rolls back the whole transaction,
        // deletes included.
        deleteAllDayBudgetItem()
        deleteAllDayBudget()

        insertDayBudget(dayBudgets)

        dayBudgets.forEach { dayBudget ->
            insertDayBudgetItems(dayBudget.budgetItems)
        }

    }
}
