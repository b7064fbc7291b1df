/*
 * Maps load start and finish to Shown and Hidden; collectNativeAd creates it only when
 * withOptionalCallback is true.
 */
package ads2

import callback.LoadCallbacks
import kotlinx.coroutines.channels.ProducerScope

class NativeAdOptionalCallback(private val scope: ProducerScope<AdEvent2<Any>>): LoadCallbacks
{
	override fun onLoadStart()
	{
		scope.trySend(AdEvent2.Shown)
	}

	override fun onLoadFinished()
	{
		scope.trySend(AdEvent2.Hidden)
	}
}
