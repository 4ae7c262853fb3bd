/*
 * Exposes the info values as LiveData of Result for the UI. Database values are merged with the
 * repository's in-progress and failure states, which stop after the first database value. Results
 * are posted on the main thread, and onCleared disposes the subscription.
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
import sk.fenvitix.q_ibudget.domain.usecase.GetInfoUseCase
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.toResult
import sk.fenvitix.q_ibudget.ui.model.InfoValues

class InfoViewModel @Inject constructor(
    repository: Repository,
    useCase: GetInfoUseCase
) : ViewModel() {

  private val _infoValues = MutableLiveData<Result<InfoValues>>()
  private val disposables = CompositeDisposable()

  /**
   * Resolved info values.
   * Contains Result wrapper that should be checked for error loading data.
   */
  val infoValues: LiveData<Result<InfoValues>>
    get() = _infoValues

  init {

    // publish shares one subscription to the use case stream between toResult and the takeUntil
    // trigger. Non-success load states go through mapTo with a default InfoValues() so both
    // streams share one type. No conversion step is needed here, so results pass straight to the
    // LiveData.
    useCase.getInfo()
        .publish { dbData: Flowable<InfoValues> ->
          Flowable.merge(
              dbData.toResult(),
              repository.budgetDataLoad
                  .filter { r -> r !is Result.Success }
                  .map { t -> t.mapTo { InfoValues() } }
                  .takeUntil(dbData)
          )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onNext = { result ->
              when (result) {
                is Result.Success -> _infoValues.value = result
                is Result.InProgress -> _infoValues.value = result
                is Result.Failure -> _infoValues.value = result
              }
            }
        ).addTo(disposables)
  }

  /**
   * Clearing disposes the subscription made in init, so _infoValues is no longer written after the
   * ViewModel is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    disposables.clear()
  }
}
