/*
 * Holds four integer budget figures, each defaulting to zero.
 */
package sk.fenvitix.q_ibudget.ui.model

data class InfoValues(
    val balance: Int = 0,
    val previousBalance: Int = 0,
    val income: Int = 0,
    val expenses: Int = 0
)
