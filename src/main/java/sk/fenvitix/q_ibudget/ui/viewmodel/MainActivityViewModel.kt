/*
 * Loads budget and overview data through the repository, passes each result to the UI through
 * LiveData, and saves the time of the last successful result in SharedPreferences. At construction
 * it checks that time and, if it is stale, subscribes to repository.budgetDataLoad and then asks
 * for a reload. downloadData asks for a reload on demand and subscribes only if no subscription
 * exists yet. The subscription is held in compositeDisposable until onCleared.
 */
package sk.fenvitix.q_ibudget.ui.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Pair
import org.joda.time.DateTime
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Repository
import sk.fenvitix.q_ibudget.repository.Result

class MainActivityViewModel @Inject constructor(
    private val repository: Repository,
    private val sharedPreferences: SharedPreferences,
    private val application: Application
) : ViewModel() {

    companion object {
        val TAG: String = MainActivityViewModel::class.java.simpleName
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Only refreshData's onNext writes this, on the main thread; the UI observes it through
     * refreshResult.
     */
    private val mutableRefreshState =
        MutableLiveData<Result<Pair<ResponseBudgets, ResponseOverview>>>()
    val refreshResult: LiveData<Result<Pair<ResponseBudgets, ResponseOverview>>>
        get() = mutableRefreshState

    init {
        // Refresh only when the last successful update is older than 12 hours
        val dateTime = DateTime.now()
        // A missing key reads as 0, so the first launch always refreshes; a stamp saved at 08:00
        // allows the next refresh only after 20:00.
        if (dateTime.millis > sharedPreferences.getLong(
                application.getString(R.string.shared_pref_last_update),
                0L
            ) + TimeUnit.HOURS.toMillis(12L)
        ) {
            // Subscribes before loadRefresh is called, the same order downloadData follows.
            refreshData()
            repository.loadRefresh()
        }
    }


    /**
     * Init subscribes only when the data was stale; otherwise the first download subscribes, so
     * its results reach refreshResult too.
     */
    fun downloadData() {
        // A size of 0 means no subscription yet; without this check, every call would add another
        // subscriber and post each result once per subscriber.
        if (compositeDisposable.size() == 0) refreshData()
        repository.loadRefresh()
    }

    private fun refreshData() {
        repository
            .budgetDataLoad
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribeBy(
                onError = {
                    Log.e(TAG, "refreshData error: $it")
                },
                onComplete = {
                    Log.d(TAG, "refreshData onComplete: ")
                },
                onNext = {
                    if (it is Result.InProgress) {
                        Log.d(TAG, "refreshData onNext InProgress: ")
                    } else if (it is Result.Failure) {
                        Log.d(TAG, "refreshData onNext Failure: ")
                    } else if (it is Result.Success) {
                        Log.d(TAG, "refreshData onNext Success: ")
                        // Only Success updates the stamp, so a failed load is retried at the next
                        // launch.
                        sharedPreferences.edit().apply {
                            putLong(
                                application.getString(R.string.shared_pref_last_update),
                                DateTime.now().millis
                            )
                            apply()
                        }
                    }
                    mutableRefreshState.value = it
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscription so results stop reaching a cleared ViewModel.
        compositeDisposable.clear()
    }

}
