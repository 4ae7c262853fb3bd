package sk.fenvitix.q_ibudget

import com.github.mikephil.charting.components.XAxis
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.merged.BudgetWithItems
import sk.fenvitix.q_ibudget.database.persistent.model.merged.DayBudgetWithItems
import sk.fenvitix.q_ibudget.ui.adapter.BudgetAdapter
import sk.fenvitix.q_ibudget.ui.adapter.BudgetAdapter.BudgetTableViewType
import sk.fenvitix.q_ibudget.ui.adapter.BudgetViewType
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment
import sk.fenvitix.q_ibudget.ui.model.TableData

@RunWith(RobolectricTestRunner::class)
class ScreenPartsTest {

    @After
    fun tearDown() {
        forgetInstalledLeakWatcher()
    }

    private val budget = BudgetWithItems().apply { budgetItems = (0..13).map { BudgetItem(it) } }

    private val day = DayBudgetWithItems().apply { dayBudgetItems = (0..13).map { DayBudgetItem(itemId = it) } }

    @Test
    fun tableHasNoRowsUntilEveryListItReadsIsLoaded() {
        val portrait = BudgetAdapter(BudgetViewType.BudgetNormal)
        assertEquals(0, portrait.itemCount)
        portrait.swapTableData(TableData(budget, day, List(14) { "1%" }))
        assertEquals(19, portrait.itemCount)
        assertEquals(listOf(1, 3, 14, 16), (0 until 19).filter { portrait.getItemViewType(it) == BudgetTableViewType.DIVIDER.ordinal })

        val landscape = BudgetAdapter(BudgetViewType.BudgetLand)
        landscape.swapTableData(TableData(budget, day, List(14) { "1%" }, day, day))
        assertEquals(0, landscape.itemCount)
        landscape.swapTableData(TableData(budget, day, List(14) { "1%" }, day, day, day))
        assertEquals(19, landscape.itemCount)
    }

    @Test
    fun monthLabelsNameTheDayOfYearsMonthFromDayOneAndLeaveTheYearsEndBlank() {
        val formatter = GraphLandFragment().MonthFormatter()
        assertEquals("Jan", formatter.getFormattedValue(31.4f, XAxis()))
        assertEquals("Feb", formatter.getFormattedValue(45f, XAxis()))
        assertEquals("", formatter.getFormattedValue(365f, XAxis()))
        assertEquals("Jan", formatter.getFormattedValue(0.4f, XAxis()))
    }
}
