/*
 * Converts one day's overview into a DayBudget, passing the same utc timestamp to every item
 * conversion.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget

data class OverviewsItem(
        @SerializedName("date")
        val date: Date,
        @SerializedName("values")
        val values: List<ValuesItem>
) {
    fun toDayBudget(): DayBudget {
        val list = values.map { it -> it.toDayBudgetItem(date.utc) }
        // The same utc is kept both as a raw value and as a Joda DateTime in the default time
        // zone.
        return DayBudget(date.utc, DateTime(date.utc), list)
    }
}
