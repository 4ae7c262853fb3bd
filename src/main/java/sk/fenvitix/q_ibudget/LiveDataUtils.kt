/*
 * Kotlin-style map shorthand over Transformations.map for deriving one LiveData from another.
 */
package sk.fenvitix.q_ibudget

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <X, Y> LiveData<X>.map(transformer: (X) -> Y): LiveData<Y> {
    return Transformations.map(this) { input ->
        return@map transformer(input)
    }
}
