/*
 * Two singleton markers that tell the normal budget view type from the landscape one.
 */
package sk.fenvitix.q_ibudget.ui.adapter

sealed class BudgetViewType{
    object BudgetNormal : BudgetViewType()
    object BudgetLand : BudgetViewType()
}
