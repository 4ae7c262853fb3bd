/*
 * Models a load as in progress, succeeded with data, or failed with a message and exception, with
 * inProgress true only for InProgress.
 */
package sk.fenvitix.q_ibudget.repository

/**
 * RxJava friendly progress result
 */
sealed class Result<T>(val inProgress: Boolean) {
    /**
     * Any two InProgress instances compare equal, since the class holds no data.
     */
    class InProgress<T> : Result<T>(true) {
        override fun equals(other: Any?): Boolean =
            if (this === other) true else javaClass == other?.javaClass

        override fun hashCode(): Int = javaClass.hashCode()
    }

    data class Success<T>(var data: T) : Result<T>(false)
    data class Failure<T>(val errorMessage: String?, val e: Throwable) : Result<T>(false)

    /**
     * Only Success runs transform. A null errorMessage becomes "Unknown" because failure requires
     * a non-null String.
     */
    fun <O> mapTo(transform: (T) -> O): Result<O> {
        return when (this) {
            is InProgress -> inProgress()
            is Success -> success(transform(data))
            is Failure -> failure(errorMessage ?: "Unknown", this.e)
        }
    }

    companion object {
        fun <T> inProgress(): Result<T> = InProgress()
        fun <T> success(data: T): Result<T> = Success(data)
        fun <T> failure(errorMessage: String, e: Throwable): Result<T> = Failure(errorMessage, e)
    }
}
