package sk.fenvitix.q_ibudget

import androidx.room.Room
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.fenvitix.q_ibudget.database.persistent.Database
import sk.fenvitix.q_ibudget.database.persistent.model.Budget
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem
import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetExtendedBudgetTableUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetLastThreeYearsBudgetDataUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetYearBudgetDataUseCase
import sk.fenvitix.q_ibudget.integration.service.api.calls.BudgetApi
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Repository

/** The use cases' arithmetic over the repository and Room. */
@RunWith(RobolectricTestRunner::class)
class UseCaseTest {

    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
    private val repository = Repository(database, object : BudgetApi {
        override fun getBudgetsReactive() = Observable.never<ResponseBudgets>()
        override fun getOverviewReactive() = Observable.never<ResponseOverview>()
    })

    @After
    fun tearDown() {
        database.close()
        forgetInstalledLeakWatcher()
    }

    /** A day budget whose item i has the i-th value, the rest of 14 items being 1.0. */
    private fun day(date: String, vararg values: Double): DayBudget {
        val utc = utc(date)
        return DayBudget(utc, DateTime(utc), (0..13).map { i ->
            DayBudgetItem(0, i, "C$i", values.getOrElse(i) { 1.0 }, utc, DateTime(utc))
        })
    }

    private fun store(vararg days: DayBudget) = database.budgetDao().insertDayBudgetWithItems(days.toList())

    private fun storeBudget(vararg values: Double) = database.budgetDao().insertBudgetWithItems(listOf(
            Budget(2026, (0..13).map { i -> BudgetItem(i, "C$i", values.getOrElse(i) { 1.0 }, 2026) })))

    @Test
    fun percentagesAreRoundedShares() {
        storeBudget(200.0, 3.0, 8.0, 0.0)
        store(day("2026-05-31", 50.0, 1.0, -1.0, 0.0))
        val table = GetBudgetTableUseCase(repository).getBudget().blockingFirst()
        assertEquals(listOf("25%", "33%", "-12%", "0%"), table.budgetPercentage.take(4))
    }

    @Test
    fun infoTruncatesThousandsAndNegatesTheBalance() {
        store(day("2026-04-30", 1.2349, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, -2.5006, 1.0, 1.0, -0.9999),
                day("2026-05-31", 7.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 2.5))
        val info = GetInfoUseCase(repository).getInfo().blockingFirst()
        assertEquals(-2500, info.balance)
        assertEquals(999, info.previousBalance)
        assertEquals(7000, info.income)
        assertEquals(1000, info.expenses)
    }

    @Test
    fun extendedTableGoesBackAcrossJanuary() {
        storeBudget(10.0, 0.0)
        store(day("2025-10-31", 3.0), day("2025-11-30", 4.0), day("2025-12-31", 5.0), day("2026-01-31", 6.0, 0.0))
        val table = GetExtendedBudgetTableUseCase(repository).getBudget().blockingFirst()
        assertEquals(listOf(5.0, 4.0, 3.0, 6.0), listOf(table.oneMonthBeforeData, table.twoMonthBeforeData,
                table.threeMonthBeforeData, table.latestBudgetData).map { it.dayBudgetItems[0].value })
        assertEquals(listOf("60%", "0%"), table.budgetPercentage.take(2))
    }

    @Test
    fun lastThreeYearsAreBalancesByDayOfYearNewestFirst() {
        store(day("2024-12-31", 13.0), day("2025-02-01", 1.0), day("2026-01-31", 0.0), day("2026-03-01", 0.0))
        val years = GetLastThreeYearsBudgetDataUseCase(repository).getLastThreeYearsBudget().blockingFirst()
        assertEquals(listOf("2026", "2025", "2024"), years.labels)
        assertEquals(listOf(31f to 1f, 60f to 1f), years.currentYear)
        assertEquals(listOf(32f to 1f), years.lastYear)
        assertEquals(listOf(366f to 1f), years.previousToLastYear)
    }

    @Test
    fun daysWithNoItemsAreLeftOut() {
        val noItems = utc("2026-05-31")
        store(day("2024-04-30", 2.0), day("2025-04-30", 3.0), day("2026-04-30", 4.0), DayBudget(noItems, DateTime(noItems)))
        GetInfoUseCase(repository).getInfo().test().awaitDone(1, TimeUnit.SECONDS).assertNoErrors()
        assertEquals(listOf(0f to -4f), GetYearBudgetDataUseCase(repository).getYearBudget().blockingFirst().income)
        assertEquals(listOf(120f to 1f), GetLastThreeYearsBudgetDataUseCase(repository).getLastThreeYearsBudget().blockingFirst().currentYear)
    }
}
