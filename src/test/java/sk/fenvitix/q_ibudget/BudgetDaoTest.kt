/*
 * Tests the budget DAO on an in-memory Room database that allows main-thread queries, so each
 * write runs inline and reactive reads can be taken with blockingFirst. day() builds a day budget
 * keyed by the millis from utc(date), holding one item. year() builds a budget year with one item
 * per value. The tests cover date lookups, zero-padded month matching, replacing budget years as a
 * whole, and a failed insert leaving stored rows in place.
 */
package sk.fenvitix.q_ibudget

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.fenvitix.q_ibudget.database.persistent.Database
import sk.fenvitix.q_ibudget.database.persistent.model.Budget
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem

@RunWith(RobolectricTestRunner::class)
class BudgetDaoTest {

    /**
     * JUnit makes a new instance for each test, so each test gets an empty database of its own.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
    private val dao = database.budgetDao()

    @After
    fun tearDown() {
        database.close()
        forgetInstalledLeakWatcher()
    }

    private fun day(date: String, value: Double = 1.0): DayBudget {
        val utc = utc(date)
        // The item's fk is the day budget's id, which ties the item to its parent row.
        return DayBudget(utc, DateTime(utc), listOf(DayBudgetItem(0, 0, "C0", value, utc, DateTime(utc))))
    }

    private fun year(year: Int, vararg values: Double) =
            Budget(year, values.mapIndexed { i, value -> BudgetItem(i, "C$i", value, year) })

    @Test
    fun dayBudgetsAreFoundByDate() {
        // Inserted out of date order, with one day in 2025, so the lookups must go by date rather
        // than by insertion order.
        dao.insertDayBudgetWithItems(listOf(day("2026-03-31", 3.0), day("2025-12-31"), day("2026-01-31", 1.0), day("2026-02-28", 2.0)))

        val latest = dao.getLastDayBudget().blockingFirst()
        assertEquals(utc("2026-03-31"), latest.budget.date.millis)
        assertEquals(listOf(3.0), latest.dayBudgetItems.map { it.value })
        // The previous-to-last is 28 February, the next date back from 31 March.
        assertEquals(utc("2026-02-28"), dao.getPreviousToLastAvailableDayBudget().blockingFirst().budget.date.millis)
        assertEquals(listOf(1.0), dao.getBudgetForMonthAndYear("01", "2026").blockingFirst().dayBudgetItems.map { it.value })
        // A year with no rows emits an empty list rather than nothing.
        assertTrue(dao.getDayBudgetsForYear("2027").blockingFirst().isEmpty())
        assertEquals(3, dao.getDayBudgetsForYear("2026").blockingFirst().size)
        assertEquals(2026, dao.getCurrentMaxYear().blockingFirst())
        assertEquals(utc("2026-03-31"), dao.getCurrentMaxDatetime().blockingFirst()!!.millis)
    }

    @Test
    fun monthMustBeZeroPadded() {
        dao.insertDayBudgetWithItems(listOf(day("2026-03-31")))
        // Subscribed before the padded query runs. The 300 ms wait below then shows that "3" never
        // matches a stored March.
        val unpadded = dao.getBudgetForMonthAndYear("3", "2026").test()
        assertEquals(1, dao.getBudgetForMonthAndYear("03", "2026").blockingFirst().dayBudgetItems.size)
        unpadded.awaitCount(1, {}, 300)
        unpadded.assertNoValues()
    }

    @Test
    fun budgetsAreReplacedWholeAndTheLatestYearComesWithItsItems() {
        // The second insert replaces all stored years, so only 2024 remains and is the latest.
        dao.insertBudgetWithItems(listOf(year(2025, 1.0), year(2026, 2.0, 3.0)))
        dao.insertBudgetWithItems(listOf(year(2024, 4.0)))

        val latest = dao.getLatestBudget().blockingFirst()
        assertEquals(2024, latest.budget.year)
        assertEquals(listOf(4.0), latest.budgetItems.map { it.value })
    }

    @Test
    fun aFailedReplacementKeepsTheStoredDayBudgets() {
        dao.insertDayBudgetWithItems(listOf(day("2026-01-31")))
        // Its item points at fk 2 while the day budget's id is 1, so the foreign key constraint
        // fails.
        val orphan = DayBudget(1L, DateTime(1L), listOf(DayBudgetItem(0, 0, "C0", 1.0, 2L, DateTime(1L))))
        try {
            dao.insertDayBudgetWithItems(listOf(orphan))
            throw AssertionError("an item of no day budget was stored")
        } catch (expected: SQLiteConstraintException) {
        }
        // The January row survives: the replacement's changes are rolled back together with the
        // failed insert.
        assertEquals(utc("2026-01-31"), dao.getLastDayBudget().blockingFirst().budget.id)
    }
}
