package app.iau

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import updateflow.InstallStatus
import updateflow.UpdateStatusBlock

private suspend fun startCheckCoroutine(activity: FragmentActivity, manager: InAppUpdateManager) {
    // Collection stops when the activity drops below RESUMED and resubscribes on each resume.
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        callbackFlow(UpdateStatusBlock(manager.appUpdateManager))
            .conflate()
            .catch { updateErrorHandler(it) }
            .distinctUntilChanged()
            .onEach {
                when (it) {
                    is InstallStatus.Available -> {
                        // While ASKING, a repeated Available status does not relaunch the update
                        // intent.
                        if (manager.mutableState.value != UpdateState.ASKING) {
                            manager.mutableState.value = UpdateState.IDLE
                            manager.launchUpdateIntent(activity, it.update)
                        }
                    }

                    is InstallStatus.Failed -> {
                        manager.mutableState.value = UpdateState.IDLE
                    }

                    is InstallStatus.Downloading -> { manager.mutableState.value = UpdateState.DOWNLOADING }
                    is InstallStatus.Downloaded -> {
                        manager.mutableState.value = UpdateState.DOWNLOADED
                        // Stored so the confirm dialog can install this download.
                        manager.installListener = it
                        val bundle = Bundle()
                        // Each distinct Downloaded status, including the first after a resume,
                        // shows another dialog.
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
