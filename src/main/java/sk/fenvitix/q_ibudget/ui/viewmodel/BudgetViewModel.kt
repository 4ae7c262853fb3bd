/*
 * Builds two LiveData streams of budget table data, one from the extended use case and one from
 * the regular use case, each merged with the repository's non-success load states until the first
 * table item arrives. Both pipelines are subscribed in init, post on the main thread, and share
 * one CompositeDisposable that onCleared clears.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import sk.fenvitix.q_ibudget.domain.usecase.GetBudgetTableUseCase
import sk.fenvitix.q_ibudget.domain.usecase.GetExtendedBudgetTableUseCase
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.toResult
import sk.fenvitix.q_ibudget.ui.model.TableData

class BudgetViewModel @Inject constructor(
    repository: Repository,
    useCase: GetBudgetTableUseCase,
    useCaseLand: GetExtendedBudgetTableUseCase
): ViewModel() {

    /**
     * Backing fields are exposed only as read-only LiveData through the getters below.
     */
    private val _tableData = MutableLiveData<Result<TableData>>()
    private val _tableDataLand = MutableLiveData<Result<TableData>>()

    val tableDataLand: LiveData<Result<TableData>>
        get() = _tableDataLand

    val tableData: LiveData<Result<TableData>>
        get() = _tableData

    private val disposables = CompositeDisposable()

    init {
        // publish shares a single subscription to the use case between toResult and takeUntil, so
        // the repository status stream stops as soon as the first table item is emitted.
        val landTableData = useCaseLand.getBudget()
            .publish { upstream ->
                Flowable.merge(
                    upstream.toResult(),
                    repository
                        .budgetDataLoad
                        .filter { it !is Result.Success }
                        .map { it.mapTo { TableData() } }
                        .takeUntil(upstream)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())

        // Setting LiveData.value must happen on the main thread, which the observeOn above
        // provides.
        landTableData.subscribeBy(
            onNext = { _tableDataLand.value = it }
        )
            .addTo(disposables)

        // Connect data from db with data from internet
        val tableDataFlow = useCase.getBudget()
            .publish { upstream ->
                Flowable.merge(
                    upstream.toResult(),
                    repository
                        .budgetDataLoad
                        .filter { it !is Result.Success }
                        .map { it.mapTo { TableData() } }
                        .takeUntil(upstream)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
        tableDataFlow.subscribeBy(
            onNext = { _tableData.value = it })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes both subscriptions so they stop writing to LiveData once the ViewModel is gone.
        disposables.clear()
    }
}
