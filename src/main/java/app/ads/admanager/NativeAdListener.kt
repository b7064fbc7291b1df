/*
 * Maps AdListener callbacks onto the load callbacks: a click calls onLoadStart, a close calls
 * onLoadFinished, and a failed load reports through loadCallback.
 */
package app.ads.admanager

import ads3.DfpLoadException
import callback.DataCallbacks
import callback.LoadCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
	private val loadCallback: DataCallbacks<*>,
	private val interactionCallback: LoadCallbacks?
) : AdListener() {
    override fun onAdClicked() {
		interactionCallback?.onLoadStart()
    }

    override fun onAdClosed() {
		interactionCallback?.onLoadFinished()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // No-fill is not reported as an error, yet onStart still runs for every failure.
        if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
            loadCallback.showError(DfpLoadException(error))
        }
        loadCallback.onStart()
    }
}
