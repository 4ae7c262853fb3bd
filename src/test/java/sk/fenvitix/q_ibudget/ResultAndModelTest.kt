/*
 * Plain JUnit checks, with no Android runtime. They cover the reactive Result wrapper, zero-padded
 * month text, the date type converter, and the turning of API answers into budget and day-budget
 * models.
 */
package sk.fenvitix.q_ibudget

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import sk.fenvitix.q_ibudget.database.persistent.DateTypeConverter
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Result

class ResultAndModelTest {

    @Test
    fun toResultStartsInProgressAndTurnsAnErrorIntoAFailure() {
        // toResult emits inProgress first, then one success for each value.
        assertEquals(listOf(Result.inProgress(), Result.success(1), Result.success(2)),
                Flowable.just(1, 2).toResult().toList().blockingGet())
        val error = IllegalStateException("offline")
        val failed = Observable.error<Int>(error).toResult().toList().blockingGet()
        // An error ends the stream with a failure that carries the exception's message and the
        // exception itself.
        assertEquals(listOf(Result.inProgress(), Result.failure<Int>("offline", error)), failed)
        val unnamed = Observable.error<Int>(RuntimeException()).toResult().blockingLast()
        // A throwable without a message gets the text "unknown".
        assertEquals("unknown", (unnamed as Result.Failure).errorMessage)
        // A completable with no values yields only inProgress.
        assertEquals(listOf<Result<Int>>(Result.inProgress()), Completable.complete().toResult<Int>().toList().blockingGet())
    }

    @Test
    fun mapToTransformsOnlyASuccess() {
        val error = RuntimeException()
        assertEquals(Result.success("2"), Result.success(2).mapTo { it.toString() })
        assertEquals(Result.inProgress<String>(), Result.inProgress<Int>().mapTo { it.toString() })
        // A failure with a null message maps to one whose message is "Unknown", capitalised unlike
        // toResult's default.
        assertEquals(Result.failure<String>("Unknown", error), Result.Failure<Int>(null, error).mapTo { it.toString() })
    }

    @Test
    fun monthIsZeroPadded() {
        // month() pads to two digits, the form the DAO's month query needs.
        assertEquals("03", DateTime(2026, 3, 1, 0, 0).month())
        assertEquals("11", DateTime(2026, 11, 1, 0, 0).month())
    }

    @Test
    fun dateConverterKeepsTheInstantAndNull() {
        val date = DateTime(2026, 1, 31, 23, 30, DateTimeZone.forOffsetHours(2))
        // Only the millis are compared: the round trip must keep the instant.
        assertEquals(date.millis, DateTypeConverter.toDateTime(DateTypeConverter.toTimestamp(date)).millis)
        assertNull(DateTypeConverter.toTimestamp(null))
        assertNull(DateTypeConverter.toDateTime(null))
    }

    @Test(expected = IllegalArgumentException::class)
    fun dateConverterRejectsMalformedText() {
        // Text in day.month.year form is refused with an IllegalArgumentException.
        DateTypeConverter.toDateTime("31.01.2026")
    }

    @Test
    fun apiAnswersBecomeBudgetsAndDayBudgets() {
        val budgets = Gson().fromJson("""{"budgets":[{"year":2026,"values":[{"code":null,"id":4,"value":1.5}]}]}""",
                ResponseBudgets::class.java).toBudgetList()
        assertEquals(2026, budgets.single().year)
        val item = budgets.single().budgetItems.single()
        // A null code becomes the empty string, and the item takes its year from the enclosing
        // budget.
        assertEquals(listOf(4, "", 1.5, 2026), listOf(item.itemId, item.code, item.value, item.budgetYear))

        val utc = utc("2026-11-30")
        val day = Gson().fromJson(overviewsJson(listOf("2026-11-30" to 2.0)), ResponseOverview::class.java).toDayBudgetList().single()
        // The day budget's id is the millis of its date, the same key the DAO tests use.
        assertEquals(utc, day.id)
        assertEquals(utc, day.date.millis)
        assertEquals(14, day.budgetItems.size)
        val dayItem = day.budgetItems[13]
        // Item 13 of the 14 has id 0, itemId 13 and code C13. Its fk and date both equal the day's
        // millis, which makes it a child of this day budget.
        assertEquals(listOf(0, 13, "C13", 28.0, utc, utc), listOf(dayItem.id, dayItem.itemId, dayItem.code, dayItem.value, dayItem.fk, dayItem.budgetDate.millis))
    }
}
