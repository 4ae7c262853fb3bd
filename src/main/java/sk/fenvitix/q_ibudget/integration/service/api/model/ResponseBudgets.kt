/*
 * Top-level budgets response: each year entry becomes a Budget in the same order, and an empty
 * list gives an empty result.
 */
package sk.fenvitix.q_ibudget.integration.service.api.model

import com.google.gson.annotations.SerializedName
import sk.fenvitix.q_ibudget.database.persistent.model.Budget

data class ResponseBudgets(
	@SerializedName("budgets")
	val budgets: List<BudgetsItem>
) {
	fun toBudgetList(): List<Budget> = budgets.map { it.toBudget() }
}
