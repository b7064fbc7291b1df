/*
 * Watches for app updates while the activity is resumed and sets the update manager's state from
 * each result. Flow errors go to updateErrorHandler, and repeated results are dropped. An
 * available update starts the update flow unless the state is ASKING. Download progress sets the
 * state to downloading, or to idle on failure. A finished download stores the result as
 * installListener and shows the install confirmation dialog, whose confirm listener later calls
 * installUpdate on it.
 */
package app.iau

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun startCheckCoroutine(activity: FragmentActivity, manager: InAppUpdateManager) {
    // Collection is cancelled when the activity drops below RESUMED and restarts on the next
    // resume, so the check runs again.
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        manager.appUpdateManager.requestUpdateFlow()
            .conflate()
            .catch { updateErrorHandler(it) }
            .distinctUntilChanged()
            .onEach {
                when (it) {
                    is AppUpdateResult.Available -> {
                        // Skipped while the state is ASKING, so a repeated Available result does
                        // not start the flow a second time.
                        if (manager.mutableState.value != InstallState.ASKING) {
                            manager.mutableState.value = InstallState.IDLE
                            manager.startUpdateFlow(activity, it.updateInfo)
                        }
                    }

                    is AppUpdateResult.InProgress -> {
                        manager.mutableState.value =
                            if (it.installState.installStatus() == InstallStatus.FAILED) InstallState.IDLE else InstallState.DOWNLOADING
                    }

                    is AppUpdateResult.NotAvailable -> {}
                    is AppUpdateResult.Downloaded -> {
                        manager.mutableState.value = InstallState.DOWNLOADED
                        // Kept for UpdateConfirmListener, which calls installUpdate on it once the
                        // user confirms.
                        manager.installListener = it
                        val bundle = Bundle()
                        InAppUpdateManager.InstallConfirmationDialogFragment::class.java.newInstance()
                            .apply { arguments = bundle }
                            .show(
                                activity.supportFragmentManager,
                                null
                            )
                    }
                }
            }
            .launchIn(this)
    }
}
