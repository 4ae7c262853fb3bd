/*
 * Converts one year's entry from the budgets response into a persisted Budget, stamping that year
 * onto every value.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName
import sk.fenvitix.q_ibudget.database.persistent.model.Budget

data class BudgetsItem(
        @SerializedName("year")
        private val year: Int,
        @SerializedName("values")
        private val values: List<ValuesItem>
) {
    fun toBudget(): Budget {
        // map keeps the order of values.
        val list = values.map { it -> it.toBudgetItem(year) }
        return Budget(year, list)
    }
}
