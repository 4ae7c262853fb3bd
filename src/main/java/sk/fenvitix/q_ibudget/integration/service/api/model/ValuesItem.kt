/*
 * One coded value that both response types share, convertible into either persisted item type.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.database.persistent.model.BudgetItem
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudgetItem

data class ValuesItem(
        @SerializedName("code")
        val code: String?,
        @SerializedName("id")
        val id: Int,
        @SerializedName("value")
        val value: Double
) {
    /**
     * A null code becomes an empty string, so the BudgetItem always gets a non-null code.
     */
    fun toBudgetItem(year: Int) = BudgetItem(id, code ?: "", value, year)
    /**
     * The same null-code rule applies, and utc is stored both raw and as a Joda DateTime.
     */
    fun toDayBudgetItem(utc: Long) = DayBudgetItem(0, id, code ?: "", value, utc, DateTime(utc))
}
