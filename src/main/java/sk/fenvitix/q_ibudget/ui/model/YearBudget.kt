/*
 * Groups four lists of Float pairs (balance, income, expenses and zero) into one immutable value,
 * and each list defaults to empty.
 */
package sk.fenvitix.q_ibudget.ui.model

data class YearBudget(
    val balance: List<Pair<Float, Float>> = emptyList(),
    val income: List<Pair<Float, Float>> = emptyList(),
    val expenses: List<Pair<Float, Float>> = emptyList(),
    val zero: List<Pair<Float, Float>> = emptyList()
)
