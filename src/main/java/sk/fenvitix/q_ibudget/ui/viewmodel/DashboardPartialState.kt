/*
 * Wraps each separately loaded piece of dashboard data (graph, table, info values, network
 * responses) in a Result, so one stream type can carry any of them.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import com.github.mikephil.charting.data.LineData
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.model.InfoValues
import sk.fenvitix.q_ibudget.ui.model.TableData

sealed class DashboardPartialState {
    class GraphDataPartialState(val graphData: Result<LineData>) : DashboardPartialState()
    class TableDataPartialState(val tableData: Result<TableData>) : DashboardPartialState()
    class InfoDataPartialState(val infoData: Result<InfoValues>) : DashboardPartialState()
    /**
     * Carries the budgets and overview responses together as one Pair.
     */
    class NetworkPartialState(val networkData: Result<Pair<ResponseBudgets, ResponseOverview>>) : DashboardPartialState()
}
