/*
 * Holds the dashboard screen state as four separately loading results (chart lines, table data,
 * info values and the raw budgets-and-overview network pair), each starting in progress until a
 * new copy replaces it.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import com.github.mikephil.charting.data.LineData
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.model.InfoValues
import sk.fenvitix.q_ibudget.ui.model.TableData

data class DashboardViewState(
    val graphData: Result<LineData> = Result.inProgress(),
    val tableData: Result<TableData> = Result.inProgress(),
    val infoData: Result<InfoValues> = Result.inProgress(),
    val networkData: Result<Pair<ResponseBudgets, ResponseOverview>> = Result.inProgress()
)
