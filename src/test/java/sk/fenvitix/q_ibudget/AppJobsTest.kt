/*
 * Runs the whole app under Robolectric with BudgetApiServer answering the budget API. Each job is
 * checked through what the screen, the preferences, the Room database and the server's call
 * counters show. Each test launches MainActivity through its lifecycle, then waits with idleUntil
 * for the asynchronous refresh and rendering before it asserts. A new server is made before each
 * test and shut down after it. The expected numbers follow from that server's answers: latest year
 * 2026, four day budgets, the last dated 30.11.2026.
 */
package sk.fenvitix.q_ibudget

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.github.mikephil.charting.charts.LineChart
import com.squareup.leakcanary.RefWatcher
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sk.fenvitix.q_ibudget.database.persistent.Database
import sk.fenvitix.q_ibudget.ui.MainActivity
import sk.fenvitix.q_ibudget.ui.fragment.AboutFragment
import sk.fenvitix.q_ibudget.ui.fragment.DashboardFragment
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment
import sk.fenvitix.q_ibudget.ui.fragment.LandFragment
import sk.fenvitix.q_ibudget.ui.viewmodel.MainActivityViewModel

/** One test a job of the app, run as its host starts it, against a local budget API. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    /**
     * Made new for each test, so its call counters and its failing switch do not carry over
     * between tests.
     */
    private lateinit var api: BudgetApiServer
    /**
     * These are getters rather than stored values, so each access sees the application Robolectric
     * set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as QBudgetApplication
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The preference key is a string resource, so it is read through the application rather than
     * written out here.
     */
    private val lastUpdateKey get() = app.getString(R.string.shared_pref_last_update)

    @Before
    fun setUp() {
        api = BudgetApiServer()
    }

    @After
    fun tearDown() {
        api.shutdown()
        forgetInstalledLeakWatcher()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so whatever onCreate
     * starts is already under way when this returns.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * This is null until the first fragment transaction into the container has run.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Throws a NullPointerException if the row is not laid out. That is why the table tests first
     * wait for position 2's view holder.
     */
    private fun RecyclerView.cell(position: Int, id: Int) =
            findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /**
     * The infix and binds tighter than !=, so this masks the display options before comparing with
     * zero.
     */
    private fun MainActivity.upShown() = supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    @Test
    fun startShowsTheDashboardInPortrait() {
        val activity = launch()
        idleUntil { activity.shown() is DashboardFragment }
        assertEquals("State Budget", activity.supportActionBar!!.title)
    }

    @Test
    @Config(qualifiers = "land")
    fun startShowsTheThreeYearChartInLandscape() {
        val activity = launch()
        idleUntil { activity.shown() is GraphLandFragment }
    }

    @Test
    fun refreshStoresBothAnswersAndTheTimeOfTheUpdate() {
        // Taken before launch, so only an update stamped during this test satisfies the wait, not
        // a value left in the preferences.
        val start = System.currentTimeMillis()
        launch()
        // The stamp is awaited last. A count of one for each call then shows that one refresh
        // makes exactly one budget call and one overview call.
        idleUntil { prefs.getLong(lastUpdateKey, 0) >= start }
        assertEquals(1, api.budgetCalls.get())
        assertEquals(1, api.overviewCalls.get())
        // A second Room handle on the app's database file, by name, so this reads the rows the app
        // stored.
        val dao = Room.databaseBuilder(app, Database::class.java, Database.DATABASE_NAME).build().budgetDao()
        assertEquals(2026, dao.getLatestBudget().blockingFirst().budget.year)
        // The year is passed as text. All four day budgets of the overview answer fall in 2026.
        assertEquals(4, dao.getDayBudgetsForYear("2026").blockingFirst().size)
    }

    @Test
    fun refreshDownloadsNothingWithinTwelveHoursUnlessAsked() {
        // An update 11 hours old is inside the twelve-hour window, so the launch must not
        // download.
        prefs.edit().putLong(lastUpdateKey, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(11)).commit()
        val activity = launch()
        idleUntil { activity.shown() is DashboardFragment }
        // A real pause plus a final idle gives background work a chance to reach the server before
        // the count is read. Without it, a zero count would prove little.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(0, api.server.requestCount)

        val start = System.currentTimeMillis()
        // Calling the view model directly is the "unless asked" case: it downloads even though the
        // stored stamp is recent.
        ViewModelProviders.of(activity, activity.viewModelFactory).get(MainActivityViewModel::class.java).downloadData()
        idleUntil { prefs.getLong(lastUpdateKey, 0) >= start }
        assertEquals(1, api.budgetCalls.get())
    }

    @Test
    fun failedRefreshOffersARetryThatDownloadsAgain() {
        // With the server failing, the refresh error shows a snackbar. Its text and its Retry
        // action are found by scanning the coordinator's views.
        api.failing = true
        val activity = launch()
        idleUntil { activity.snackbarText("No internet connection") != null }
        api.failing = false
        // The expected count of two is the failed call plus the retried one.
        activity.snackbarText("Retry")!!.performClick()
        idleUntil { prefs.getLong(lastUpdateKey, 0) > 0 }
        assertEquals(2, api.budgetCalls.get())
    }

    @Test
    fun dashboardSummaryShowsTheTwoLatestDayBudgets() {
        val activity = launch()
        // Waits for the revenues text, because the summary fills only after the data has loaded.
        idleUntil { activity.text(R.id.tv_budget_revenues).isNotEmpty() }
        assertTrue(activity.visible(R.id.info_layout))
        // Summary values are in thousands, with a space between thousands. The latest balance,
        // plotted as 84 on the chart in millions, shows here as -84 000, and the previous day's 70
        // as -70 000.
        assertEquals("-84 000 thousand €", activity.text(R.id.tv_budget_deficit))
        assertEquals("-70 000 thousand €", activity.text(R.id.tv_budget_deficit_previous))
        assertEquals("6 000 thousand €", activity.text(R.id.tv_budget_revenues))
        assertEquals("66 000 thousand €", activity.text(R.id.tv_budget_expenditures))
    }

    @Test
    fun dashboardChartDrawsTheLatestYearAsFourLines() {
        val activity = launch()
        val chart = activity.findViewById<LineChart>(R.id.chart_view)
        idleUntil { chart.data != null && chart.visibility == View.VISIBLE }
        val sets = chart.data.dataSets
        // Four series with one point per 2026 day budget, x being the day's index 0 to 3.
        assertEquals(4, sets.size)
        assertEquals(listOf(42f, 56f, 70f, 84f), sets[0].entries.map { it.y })
        assertEquals(listOf(0f, 1f, 2f, 3f), sets[0].entries.map { it.x })
        assertEquals(listOf(-3f, -4f, -5f, -6f), sets[1].entries.map { it.y })
        assertEquals(listOf(-33f, -44f, -55f, -66f), sets[2].entries.map { it.y })
        assertEquals(listOf(0f, 0f, 0f, 0f), sets[3].entries.map { it.y })
    }

    @Test
    fun dashboardTableShowsApprovedLatestAndPercentage() {
        val activity = launch()
        val table = activity.findViewById<RecyclerView>(R.id.rv_budget)
        // Row 0 is the header, whose recent column holds the latest day's date. Waiting for
        // position 2's holder makes sure cell() finds a laid-out row.
        idleUntil { table.adapter!!.itemCount == 19 && table.findViewHolderForAdapterPosition(2) != null }
        assertEquals("Item (thousand €)", table.cell(0, R.id.budget_header))
        assertEquals("30.11.2026", table.cell(0, R.id.recent_budget))
        assertEquals("Balance", table.cell(2, R.id.budget_header))
        assertEquals("140 000", table.cell(2, R.id.approved_budget))
        assertEquals("84 000", table.cell(2, R.id.recent_budget))
        // The percentage is recent over approved: 84 000 / 140 000 = 60%.
        assertEquals("60%", table.cell(2, R.id.percentage_header))
    }

    @Test
    fun aboutOpensTheWebAndMailAndGoesBack() {
        val activity = launch()
        idleUntil { activity.shown() is DashboardFragment }
        // Opening About replaces the dashboard in the container and turns on the up arrow.
        shadowOf(activity).clickMenuItem(R.id.item_show_about)
        idleUntil { (activity.shown() as? AboutFragment)?.view != null }
        assertEquals("Version 1.0", activity.text(R.id.tv_version_name))
        assertTrue(activity.upShown())

        activity.findViewById<View>(R.id.tv_app_name).performClick()
        // Each click is read right after it happens, since nextStartedActivity hands back a
        // started intent and removes it.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://www.product.example", web.dataString)
        activity.findViewById<View>(R.id.iv_about_logo).performClick()
        assertEquals("http://www.vendor.example", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<View>(R.id.tv_about_feedback).performClick()
        // Feedback goes through a chooser that wraps a mailto SENDTO intent. The mail intent is
        // therefore taken out of EXTRA_INTENT before its address and subject are checked.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("support@vendor.example", mail.data!!.schemeSpecificPart)
        assertEquals("Feedback on State Budget", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        activity.findViewById<View>(R.id.tv_about_recommend).performClick()
        // Recommend is wrapped in a chooser as well; only its subject is checked.
        val recommend = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("State Budget app", recommend.getStringExtra(Intent.EXTRA_SUBJECT))

        // Home in the action bar returns to the dashboard and must also clear the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idleUntil { activity.shown() is DashboardFragment }
        assertTrue(!activity.upShown())
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeChartDrawsTheLastThreeYears() {
        val activity = launch()
        // The safe call is needed because the chart view may not exist until the landscape
        // fragment's view is created.
        idleUntil { activity.findViewById<LineChart>(R.id.chart_land)?.data != null }
        val chart = activity.findViewById<LineChart>(R.id.chart_land)
        // Series are labelled by year, newest first, so dataSets[2] is 2024.
        assertEquals(listOf("2026", "2025", "2024"), chart.data.dataSets.map { it.label })
        // In landscape, x is the day of the year. 243, 273, 304 and 334 are 31 August, 30
        // September, 31 October and 30 November 2026.
        assertEquals(listOf(243f, 273f, 304f, 334f), chart.data.dataSets[0].entries.map { it.x })
        assertEquals(listOf(42f, 56f, 70f, 84f), chart.data.dataSets[0].entries.map { it.y })
        // The 2024 series holds a single point, valued 14.
        assertEquals(listOf(14f), chart.data.dataSets[2].entries.map { it.y })
        // The axis formatter turns day 31, 31 January, into the month label Jan.
        assertEquals("Jan", chart.xAxis.valueFormatter.getFormattedValue(31f, chart.xAxis))
        assertEquals("million €", activity.text(R.id.tv_yaxis_label))
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeTableShowsTheMonthsBeforeAndGoesBackToTheChart() {
        val activity = launch()
        idleUntil { activity.findViewById<LineChart>(R.id.chart_land)?.data != null }
        shadowOf(activity).clickMenuItem(R.id.item_show_table)
        idleUntil { activity.shown() is LandFragment }
        val table = activity.findViewById<RecyclerView>(R.id.rv_budget_land)
        idleUntil { table.adapter!!.itemCount == 19 && table.findViewHolderForAdapterPosition(2) != null }
        // The landscape columns are the three months before the latest, newest first, each
        // labelled MM/yyyy.
        assertEquals("10/2026", table.cell(0, R.id.previous_month_1_land))
        assertEquals("09/2026", table.cell(0, R.id.previous_month_2_land))
        assertEquals("08/2026", table.cell(0, R.id.previous_month_3_land))
        assertEquals("30.11.2026", table.cell(0, R.id.recent_budget_land))
        assertEquals("140 000", table.cell(2, R.id.approved_budget_land))
        // The October value of 70 000 is the same balance the portrait summary shows as the
        // previous deficit.
        assertEquals("70 000", table.cell(2, R.id.previous_month_1_land))
        assertEquals("84 000", table.cell(2, R.id.recent_budget_land))
        assertEquals("60%", table.cell(2, R.id.percentage_header_land))

        // The menu swaps the table for the chart again.
        shadowOf(activity).clickMenuItem(R.id.item_show_graph)
        idleUntil { activity.shown() is GraphLandFragment }
    }

    @Test
    fun destroyedFragmentsAreWatchedForLeaks() {
        val activity = launch()
        idleUntil { activity.shown() is DashboardFragment }
        shadowOf(activity).clickMenuItem(R.id.item_show_about)
        idleUntil { activity.shown() is AboutFragment }
        activity.onBackPressed()
        idleUntil { activity.shown() is DashboardFragment }
        // The retained-key set is private, so it is read by reflection. One key means one
        // destroyed fragment was handed to the watcher during the trip to About and back.
        val retainedKeys = RefWatcher::class.java.getDeclaredMethod("getRetainedKeys").apply { isAccessible = true }
        assertEquals(1, (retainedKeys.invoke(app.refWatcher) as Set<*>).size)
    }

    // The rules the jobs rest on: the dashboard's states, the view model factory.

    private fun MainActivity.snackbarText(text: String) = views(findViewById(R.id.coordinator)).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /**
     * Checks only the view's own visibility, not whether its parents are shown.
     */
    private fun MainActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aFailedDownloadOnAnEmptyDatabaseShowsErrorsUntilARetryFillsTheDashboard() {
        // On an empty database a failed download leaves nothing to show. Each of the three
        // dashboard sections then shows its error view instead of content.
        api.failing = true
        val activity = launch()
        idleUntil { activity.visible(R.id.dashboard_info_error) && activity.visible(R.id.dashboard_chart_error) && activity.visible(R.id.dashboard_table_error) }
        assertTrue(!activity.visible(R.id.info_layout))

        api.failing = false
        // A single Retry fills all three sections and hides their error views.
        activity.snackbarText("Retry")!!.performClick()
        idleUntil { activity.visible(R.id.info_layout) && activity.visible(R.id.chart_view) && activity.visible(R.id.rv_budget) }
        assertEquals("6 000 thousand €", activity.text(R.id.tv_budget_revenues))
        assertTrue(!activity.visible(R.id.dashboard_info_error))
    }

    @Test
    fun storedDataStaysShownWhenALaterDownloadFails() {
        // Kept as a controller, so this first activity can be taken down once its data is stored.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { prefs.getLong(lastUpdateKey, 0) > 0 && first.get().text(R.id.tv_budget_revenues).isNotEmpty() }
        first.pause().stop().destroy()
        // Zeroing the stamp puts the next launch outside the time window, so it downloads. The
        // failing server then makes that download fail.
        prefs.edit().putLong(lastUpdateKey, 0).commit()
        api.failing = true
        val activity = launch()
        // Waiting for both the error and the revenues shows that the stored rows are still
        // displayed after the failure.
        idleUntil { activity.snackbarText("No internet connection") != null && activity.text(R.id.tv_budget_revenues).isNotEmpty() }
        assertEquals("6 000 thousand €", activity.text(R.id.tv_budget_revenues))
        assertTrue(activity.visible(R.id.info_layout) && !activity.visible(R.id.dashboard_info_error))
    }

    /**
     * Nothing in the map is bound to this class, so both the exact lookup and the subclass lookup
     * miss and create() throws.
     */
    class UnknownViewModel : ViewModel()

    @Test(expected = IllegalArgumentException::class)
    fun viewModelFactoryRefusesAClassItDoesNotKnow() {
        launch().viewModelFactory.create(UnknownViewModel::class.java)
    }
}
