/*
 * Top-level overview response: each day entry becomes a DayBudget in the same order, and an empty
 * list gives an empty result.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName
import sk.fenvitix.q_ibudget.database.persistent.model.DayBudget

data class ResponseOverview(
        @SerializedName("overviews")
        val overviews: List<OverviewsItem>
) {
    fun toDayBudgetList(): List<DayBudget> = overviews.map { it -> it.toDayBudget() }
}
