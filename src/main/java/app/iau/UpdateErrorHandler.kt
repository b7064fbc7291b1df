package app.iau

import android.util.Log
import errorreporting.ErrorReporting
import updateerrors.UpdateException

/**
 * Every other throwable is logged and reported; this is the catch step of the update status flow.
 */
internal fun updateErrorHandler(it: Throwable) {
    // Install errors with an ignored error code are neither logged nor reported
    if ((it !is UpdateException || (it.errorCode !in InAppUpdateManager.ignoredResultCodes))) {
        Log.e("IAUManager", "Error while getting update flow", it)
        ErrorReporting.reporter?.report(it)
    }
}
