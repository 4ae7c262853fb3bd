/*
 * Hosts a single fragment container and makes the root screen either a landscape graph or a
 * dashboard, based on a resource boolean. It also turns the view model's refresh state into
 * snackbar messages. Dependencies are injected from the application component before the view
 * model is fetched. switchFragment either pushes a screen onto the back stack with slide
 * animations or clears the stack and replaces the root. The back-stack listener, onBackPressed and
 * the up-arrow handler keep the up arrow in step with the stack depth. AboutFragment calls
 * setAppBarTitle to retitle the bar.
 */
package sk.fenvitix.q_ibudget.ui

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import sk.fenvitix.q_ibudget.QBudgetApplication
import sk.fenvitix.q_ibudget.R
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseBudgets
import sk.fenvitix.q_ibudget.integration.service.api.model.ResponseOverview
import sk.fenvitix.q_ibudget.repository.Result
import sk.fenvitix.q_ibudget.ui.fragment.DashboardFragment
import sk.fenvitix.q_ibudget.ui.fragment.GraphLandFragment
import sk.fenvitix.q_ibudget.ui.viewmodel.MainActivityViewModel

class MainActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var mainActivityViewModel: MainActivityViewModel

    companion object {
        val TAG: String = MainActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to every view inflated
        // afterwards.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        (application as QBudgetApplication).component.inject(this)
        // Injection has to run first, because viewModelFactory is lateinit and reading it unset
        // throws UninitializedPropertyAccessException.
        mainActivityViewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)

        // Both roots are switched in without the back stack, so any existing entries are popped
        // before the replacement.
        if (resources.getBoolean(R.bool.bool_is_landscape))
            switchFragment(GraphLandFragment.newInstance(), false, GraphLandFragment.TAG, R.string.application_name)
        else
            switchFragment(DashboardFragment.newInstance(), false, DashboardFragment.TAG, R.string.application_name)

        // The up arrow is only hidden here, once the stack becomes empty; fragments such as
        // AboutFragment turn it on in their onResume.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }

        // A null result is skipped by let, so handleRefreshState only ever receives a non-null
        // Result.
        mainActivityViewModel.refreshResult.observe(this@MainActivity, Observer { result -> result?.let { handleRefreshState(it) } })
    }

    /**
     * Failure shows an indefinite snackbar whose retry action calls downloadData again. InProgress
     * shows a short message. Any other result shows nothing.
     */
    private fun handleRefreshState(refreshState: Result<Pair<ResponseBudgets, ResponseOverview>>) {
        when (refreshState) {
            is Result.Failure -> {
                Log.d(TAG, "refreshResult: ", refreshState.e)
                showSnackBar(R.string.alert_no_internet, R.string.message_retry) {
                    mainActivityViewModel.downloadData()
                }
            }
            is Result.InProgress -> {
                Log.d(TAG, "refreshResult: InProgress")
                showSnackBar(R.string.message_fetching)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Detaches every observer registered with this activity as the owner before the activity
        // is torn down.
        mainActivityViewModel.refreshResult.removeObservers(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The up arrow goes through onBackPressed, so it pops one back-stack entry exactly
            // like the hardware back key.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showSnackBar(@StringRes message: Int) {
        // The snackbar is anchored to the coordinator view, so it is laid out inside that
        // CoordinatorLayout.
        Snackbar.make(findViewById<CoordinatorLayout?>(R.id.coordinator), getString(message), Snackbar.LENGTH_SHORT).show()
    }

    private fun showSnackBar(@StringRes message: Int, @StringRes actionMessage: Int, action: () -> Unit) {
        Snackbar.make(findViewById<CoordinatorLayout?>(R.id.coordinator), getString(message), Snackbar.LENGTH_INDEFINITE).setAction(getString(actionMessage)) { action() }.show()
    }

    /**
     * With addToBackStack true, the three steps record an animated replace. Back then reverses it
     * using the enter-from-left and exit-to-right pair. The title is set straight after commit,
     * although the transaction itself runs asynchronously.
     */
    fun switchFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, @StringRes title: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            transaction.replace(R.id.fragment_container, fragment, tag)
            transaction.addToBackStack(null)
        } else {
            // A null name combined with the inclusive flag pops every entry synchronously, so the
            // new fragment becomes the root. For example, a stack of depth 2 drops to 0 before the
            // replace runs.
            supportFragmentManager.popBackStackImmediate(null, POP_BACK_STACK_INCLUSIVE)
            transaction.replace(R.id.fragment_container, fragment, tag)
        }
        transaction.commit()

        supportActionBar?.setTitle(title)
    }

    fun setAppBarTitle(@StringRes title: Int) {
        supportActionBar?.setTitle(title)
    }

    override fun onBackPressed() {
        // If entries exist, only the top one is popped; with an empty stack the default behaviour
        // finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            super.onBackPressed()
        }
    }
}
