package sk.fenvitix.q_ibudget

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.squareup.leakcanary.internal.LeakCanaryInternals
import org.robolectric.Shadows.shadowOf
import sk.fenvitix.q_ibudget.di.module.NetworkModule

/** Day budgets of the test data: (date, k), item i of that day being (i + 1) * k millions. */
val TEST_DAYS = listOf(
        "2024-03-31" to 1.0, "2025-03-31" to 2.0,
        "2026-08-31" to 3.0, "2026-09-30" to 4.0, "2026-10-31" to 5.0, "2026-11-30" to 6.0)

/** Budget years of the test data: item i of a year is (i + 1) * 10 millions. */
val TEST_YEARS = listOf(2024, 2025, 2026)

fun utc(date: String): Long = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

private fun valuesJson(value: (Int) -> Double) =
        (0..13).joinToString(",", "[", "]") { i -> """{"code":"C$i","id":$i,"value":${value(i)}}""" }

fun budgetsJson(years: List<Int> = TEST_YEARS) = years.joinToString(",", """{"budgets":[""", "]}") { year ->
    """{"year":$year,"values":${valuesJson { i -> (i + 1) * 10.0 }}}"""
}

fun overviewsJson(days: List<Pair<String, Double>> = TEST_DAYS) = days.joinToString(",", """{"overviews":[""", "]}") { (date, k) ->
    val (year, month, day) = date.split("-").map { it.toInt() }
    """{"date":{"year":$year,"month":$month,"day":$day,"utc":${utc(date)}},"values":${valuesJson { i -> (i + 1) * k }}}"""
}

/**
 * The budget API on a local MockWebServer, which the app reaches through NetworkModule's base URL
 * property. While failing, both calls answer 500.
 */
class BudgetApiServer {
    val server = MockWebServer()
    val budgetCalls = AtomicInteger()
    val overviewCalls = AtomicInteger()
    @Volatile var failing = false

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = when {
                    request.path.startsWith("/getBudget.php/?appkey=") -> budgetsJson().also { budgetCalls.incrementAndGet() }
                    request.path.startsWith("/getOverview.php/?appkey=") -> overviewsJson().also { overviewCalls.incrementAndGet() }
                    else -> return MockResponse().setResponseCode(404)
                }
                return if (failing) MockResponse().setResponseCode(500) else MockResponse().setBody(body)
            }
        })
        server.start()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.url("/").toString())
    }

    fun shutdown() {
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        server.shutdown()
    }
}

/** The view and all views below it. */
fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
fun idleUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/**
 * Robolectric creates the application anew for each test in one process, while LeakCanary installs
 * once a process: each Robolectric test forgets the previous test's watcher when it ends.
 */
fun forgetInstalledLeakWatcher() {
    LeakCanaryInternals.installedRefWatcher = null
}
