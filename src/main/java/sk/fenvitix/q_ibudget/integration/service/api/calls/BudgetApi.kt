/*
 * Declares Retrofit GET calls whose results arrive as RxJava Observables, one for yearly budgets
 * and one for daily overviews.
 */
package sk.fenvitix.q_ibudget.integration.service.api.calls

import io.reactivex.Observable
import retrofit2.http.GET
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview

interface BudgetApi {

    /**
     * The query string is written into the relative path itself, not passed as a parameter.
     */
    @GET("getBudget.php/?appkey=YOUR_APP_KEY")
    fun getBudgetsReactive(): Observable<ResponseBudgets>

    @GET("getOverview.php/?appkey=YOUR_APP_KEY")
    fun getOverviewReactive(): Observable<ResponseOverview>
}
