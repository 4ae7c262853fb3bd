/*
 * Extension helpers: a zero-padded month string for date queries, wrappers that turn Rx streams
 * into Result streams starting with an in-progress state, and shortcuts to show or hide a view.
 */
package sk.fenvitix.q_ibudget

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.repository.Result

// Month of year as a two-digit string, zero-padded
fun DateTime.month(): String {
    // Pads single digits, so month 3 gives "03" and 11 stays "11", matching SQLite's two-digit
    // '%m'.
    return if (monthOfYear.toString().length != 1) monthOfYear.toString() else "0$monthOfYear"
}

@CheckResult
fun <T> Flowable<T>.toResult(): Flowable<Result<T>> {
    // Emits inProgress first, then one success per item; an error becomes a single failure, with
    // "unknown" if it has no message, and ends the stream.
    return this.compose { upstream ->
        return@compose upstream.map { Result.success(it) }
                .onErrorReturn { exception -> Result.failure(exception.message ?: "unknown", exception) }
                .startWith(Result.inProgress())
    }
}

@CheckResult
fun <T> Observable<T>.toResult(): Observable<Result<T>> {
    return this.compose { upstream ->
        return@compose upstream.map { Result.success(it) }
                .onErrorReturn { exception -> Result.failure(exception.message ?: "unknown", exception) }
                .startWith(Result.inProgress())
    }
}

@CheckResult
fun <T> Single<T>.toResult(): Observable<Result<T>> {
    return this.toObservable().toResult()
}

@CheckResult
fun <T> Completable.toResult(): Observable<Result<T>> {
    // A Completable has no items, so only inProgress is emitted, followed by completion or a
    // failure.
    return this.toObservable<T>().toResult()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}
