package app.iau

import android.util.Log
import com.google.android.play.core.install.InstallException
import config.CoreConfig

/**
 * Every other throwable is logged and reported; this is the catch step of the update status flow.
 */
internal fun updateErrorHandler(it: Throwable) {
    // Install errors with an ignored error code are neither logged nor reported
    if ((it !is InstallException || (it.errorCode !in InAppUpdateManager.ignoredResultCodes))) {
        Log.e("IAUManager", "Error while getting update flow", it)
        CoreConfig.errorReporter?.report(it)
    }
}
