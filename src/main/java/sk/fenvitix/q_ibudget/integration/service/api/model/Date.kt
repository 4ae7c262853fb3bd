/*
 * Holds a response date both as separate parts and as a utc timestamp.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName

data class Date(
        @SerializedName("month")
        val month: Int,
        @SerializedName("utc")
        val utc: Long,
        @SerializedName("year")
        val year: Int,
        @SerializedName("day")
        val day: Int
) {
    /**
     * Only utc is used, read as epoch milliseconds, so month, year and day have no effect here.
     */
    fun toDate(): java.util.Date = java.util.Date(utc)
}
