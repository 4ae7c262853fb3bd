/*
 * Groups three yearly lists of float pairs with nullable labels; the lists default to empty.
 */
package sk.fenvitix.q_ibudget.ui.model

data class LastThreeYearsBudget(
    val currentYear: List<Pair<Float, Float>> = listOf(),
    val lastYear: List<Pair<Float, Float>> = listOf(),
    val previousToLastYear: List<Pair<Float, Float>> = listOf(),
    val labels: List<String>?
)
