/*
 * Decides whether and how to offer a Play in-app update and tracks how far it has progressed.
 * startUpdateFlow compares the installed, available and minimum version codes and picks either a
 * blocking immediate update or a flexible one. The flexible path goes through requestUpdate, which
 * asks canStartInstall whether the next prompt is due yet. The count of declines, the time of the
 * last one and the version they were counted for are kept in preferences, so the spacing survives
 * restarts. Progress is published through a state flow, and the two nested dialogs let the user
 * finish a flexible install or close the app when an immediate update is not accepted.
 */
package app.iau

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.ktx.AppUpdateResult
import config.CoreConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.helper.ServiceLocator
import java.util.Calendar

/**
 * Deprecation warnings are silenced for calls such as reading the int versionCode field and
 * Class.newInstance.
 */
@Suppress("DEPRECATION")
class InAppUpdateManager(context: Context) {
    /**
     * Only the application context is kept, so the process-wide instance below does not hold on to
     * an activity.
     */
    private val appContext = context.applicationContext
    // The shared update component is created on first use and reused afterwards
    internal val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(appContext)

    private val dataStore get() = CoreIauPrefs.getPrefs(appContext)
    /**
     * Read from the package manager on every access and compared against both Play's available
     * version code and the minimum required one.
     */
    private val versionCode get() = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode

    /**
     * Supplies the minimum version and the wait in days for each prompt attempt.
     */
    private val updateService: UpdateSettings =
        ServiceLocator
            .get(context)
            .get(UpdateSettings::class.java)

    /**
     * Writable only inside the module, while observers read it through state: ASKING while Play's
     * prompt is up, DOWNLOADING once the user accepts, INSTALLING when doInstall runs, and IDLE
     * when a flexible prompt is not yet due.
     */
    internal val mutableState = MutableStateFlow(InstallState.IDLE)
    val state: StateFlow<InstallState> = mutableState.asStateFlow()
    /**
     * Completed and cleared by doInstall; while it is null, doInstall only changes the state.
     */
    internal var installListener: AppUpdateResult.Downloaded? = null

    var job: Job? = null

    suspend fun startUpdateFlow(
        activity: FragmentActivity,
        info: AppUpdateInfo,
    ) {
        // See if there is anything to update
        if (info.availableVersionCode() <= versionCode) {
            // It is the most recent version, not much a can do
            return
        }

        // Determine what kind of update we need to do
        val neededVersionCode = updateService.getMinimumVersion()
        // Example with installed 10 and minimum 12: if Play offers 13 the immediate branch runs,
        // but if it offers only 11 the flexible branch runs because the minimum cannot be reached
        // anyway; an installed 12 always goes flexible.
        if (versionCode >= neededVersionCode ||
            info.availableVersionCode() < neededVersionCode
        ) {
            // We didn't meet the needed minimum or we can live with current version
            // 0 is the flexible update type
            if (!info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                // Not able to do flexible upgrading
                return
            }
            // The stored attempt index applies only to the version it was counted for, so a newer
            // available version starts the count over.
            val lastCode = dataStore.data.first()[keyLastAskedVersionCode] ?: 0
            if (lastCode == info.availableVersionCode()) {
                // We already asked this user for this version
                val index = dataStore.data.first()[keyCheckIndex] ?: 1
                // Resumes at the stored attempt, or at 1 if the index is missing, so
                // canStartInstall measures the time since the last decline instead of staleness.
                requestUpdate(activity, info, index)
            } else {
                // Reset the ask index so we can ask to the user immediate.
                dataStore.edit {
                    it[keyLastAskedVersionCode] = info.availableVersionCode()
                    it[keyCheckIndex] = 0
                }
                // Index 0 makes canStartInstall judge the first prompt by Play's staleness days
                // rather than by a stored timestamp.
                requestUpdate(activity, info, 0)
            }
        } else {
            // We MAY need to really launch this
            // 1 is the immediate update type
            if (!info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                // Not our problem ?
                return
            }

            // Set before the blocking flow so observers can react while Play's screen is shown.
            mutableState.value = InstallState.ASKING
            val resultCode: Int? =
                try {
                    appUpdateManager
                        .startUpdateFlow(
                            info,
                            activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                        ).await()
                } catch (e: Exception) {
                    Log.e(TAG, "Unable to starting blocking update", e)
                    CoreConfig.errorReporter?.report(e)
                    // A failed launch becomes a non-OK code so it falls through to the force-close
                    // dialog below.
                    Activity.RESULT_FIRST_USER
                }
            // Any result other than OK, including the user backing out of the immediate update,
            // leads to the non-cancelable dialog that ends the process.
            if (resultCode == null || resultCode != Activity.RESULT_OK) {
                // Default to a simple alert dialog
                val args = Bundle()
                val ft = activity.supportFragmentManager
                // Created through reflection with an empty argument bundle and shown without a
                // tag.
                ForceCloseDialogFragment::class.java.newInstance().apply { this.arguments = args }.show(ft, null)
            } else {
                mutableState.value = InstallState.DOWNLOADING
            }
        }
    }

    /**
     * For index 0 the answer depends on how many days Play reports the installed version as
     * outdated; for later indexes it depends on the days since the last decline. A negative wait
     * from the settings means the prompt is never due for that index.
     */
    private suspend fun canStartInstall(
        info: AppUpdateInfo,
        index: Int,
        over: Long,
    ): Boolean {
        val daysSkip = updateService.getDaysUntilCheck(index)
        if (daysSkip < 0) return false

        // We can start the flow if we did ask to the user long enough ago
        if (index == 0) {
            val staleness = info.clientVersionStalenessDays() ?: 0
            // A missing staleness counts as 0, so the first prompt then appears only when the wait
            // is 0. Example: staleness 5 with a wait of 3 gives true.
            return staleness >= daysSkip
        } else {
            val currentTs = Calendar.getInstance()
            currentTs.timeInMillis = over
            val nextNotification = Calendar.getInstance()
            val lastAsk = dataStore.data.first()[keyLastAskedTimestamp] ?: 0L
            nextNotification.timeInMillis = lastAsk
            nextNotification.add(Calendar.DAY_OF_YEAR, daysSkip)

            // Example: a decline on day 100 with a wait of 7 sets the threshold at day 107, and
            // the prompt is allowed only strictly after that moment.
            return currentTs.after(nextNotification)
        }
    }

    /**
     * force skips the timing check. A decline moves the attempt index up by one and stores when it
     * happened; any other result, including the fallback code from a failed launch, resets the
     * index and timestamp to 0.
     */
    suspend fun requestUpdate(
        activity: FragmentActivity,
        info: AppUpdateInfo,
        index: Int,
        force: Boolean = false,
    ) {
        // Taken once, so the same moment is used for the check and, after a decline, stored as the
        // last-asked timestamp.
        val over = System.currentTimeMillis()
        if (force || canStartInstall(info, index, over)) {
            mutableState.value = InstallState.ASKING

            val resultCode: Int? =
                try {
                    appUpdateManager
                        .startUpdateFlow(
                            info,
                            activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                        ).await()
                } catch (e: Exception) {
                    Log.e(TAG, "Unable to start install", e)
                    CoreConfig.errorReporter?.report(e)
                    Activity.RESULT_FIRST_USER
                }
            if (resultCode == null || resultCode != Activity.RESULT_CANCELED) {
                // Only an explicit OK marks the download as started; other non-cancel codes reset
                // the count without changing the state.
                if (resultCode != null && resultCode == Activity.RESULT_OK) {
                    mutableState.value = InstallState.DOWNLOADING
                }
                // Restart at 0
                dataStore.edit {
                    it[keyCheckIndex] = 0
                    it[keyLastAskedTimestamp] = 0L
                }
            } else {
                // User said no, remember when and move to the next check
                dataStore.edit {
                    it[keyCheckIndex] = index + 1
                    it[keyLastAskedTimestamp] = over
                }
            }
        } else {
            // Reached when the prompt is not due yet or the settings gave a negative wait.
            mutableState.value = InstallState.IDLE
        }
    }

    /**
     * Asks the user to apply an already downloaded flexible update; OK runs doInstall on the
     * shared manager from the fragment's lifecycle scope, and cancel just dismisses.
     */
    class InstallConfirmationDialogFragment : AppCompatDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = getInstance(requireContext())

            val builder = MaterialAlertDialogBuilder(requireContext())
            return builder
                .setMessage(
                    ServiceLocator
                        .get(requireContext())
                        .get(UpdateSettings::class.java)
                        .installConfirmationMessage,
                ).setPositiveButton(
                    android.R.string.ok,
                ) { _, _ ->
                    lifecycleScope.launch { dialog.doInstall() }
                }.setNegativeButton(
                    android.R.string.cancel,
                ) { _, _ ->
                    dismissAllowingStateLoss()
                }.create()
        }
    }

    /**
     * Built non-cancelable so back presses and outside taps do not dismiss it; its only button
     * ends the process through ForceCloseClickListener.
     */
    class ForceCloseDialogFragment : AppCompatDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setCancelable(false)
            builder.setMessage(
                ServiceLocator
                    .get(requireContext())
                    .get(UpdateSettings::class.java)
                    .forceCloseConfirmationMessage,
            )
            return builder
                .setPositiveButton(
                    android.R.string.ok,
                    ForceCloseClickListener(this),
                ).create()
        }
    }

    /**
     * Sets INSTALLING before completing; failures are logged and reported, and the listener is
     * cleared only when completion returns normally.
     */
    internal suspend fun doInstall() {
        try {
            mutableState.value = InstallState.INSTALLING
            installListener?.completeUpdate()
            installListener = null
        } catch (e: Exception) {
            Log.e(TAG, "Unable to finish update", e)
            CoreConfig.errorReporter?.report(e)
        }
    }

    companion object {
        const val TAG = "IAUManager"

        val ignoredResultCodes = intArrayOf(-10, -3, -9)

        /**
         * Preference keys for the prompt bookkeeping: the version the count belongs to, the last
         * decline time in milliseconds, and the attempt index.
         */
        private val keyLastAskedVersionCode = intPreferencesKey("lastAskedVersionCode")
        private val keyLastAskedTimestamp = longPreferencesKey("lastAskedTimestamp")
        private val keyCheckIndex = intPreferencesKey("checkIndex")

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: InAppUpdateManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each creating a manager. The
         * leak warning is silenced because the instance keeps only the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): InAppUpdateManager {
            return (
                instance
                    ?: synchronized(InAppUpdateManager::class.java) {
                        instance
                            ?: InAppUpdateManager(context)
                                .also { instance = it }
                    }
            )
        }
    }
}
