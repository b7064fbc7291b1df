/*
 * Turns DataCallbacks calls from a native ad loader into AdEvent2 values sent on the channel that
 * collectNativeAd's callbackFlow creates.
 */
package ads2

import android.view.View
import callback.DataCallbacks
import kotlinx.coroutines.channels.ProducerScope

class NativeAdCallback(private val scope: ProducerScope<AdEvent2<Any>>): DataCallbacks<Any>
{
	override fun showMessage(name: String, info: String)
	{
		scope.trySend(AdEvent2.Event(name, info))
	}

	override fun onStart()
	{
		scope.trySend(AdEvent2.Done)
	}

	override fun showError(error: Exception?)
	{
		// Only error is passed, so adType keeps its default.
		scope.trySend(AdEvent2.Error(error = error))
	}

	override fun attachView(bannerAd: View)
	{
		scope.trySend(AdEvent2.BannerLoad(bannerAd))
	}

	override fun showData(ad: Any)
	{
		scope.trySend(AdEvent2.Load(ad))
	}
}
