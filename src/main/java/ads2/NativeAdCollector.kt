package ads2

import callback.AdAdapter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun <T> ProducerScope<AdEvent2<Any>>.collectNativeAd(adLoader: AdAdapter<T, Any>, adRequest: T, withOptionalCallback: Boolean)
{
	val callback = NativeAdCallback(this)
	// Without withOptionalCallback the loader receives null for the load callbacks.
	val liveDataCallback = if (withOptionalCallback)
		NativeAdOptionalCallback(this)
	else
		null

	adLoader.loadAd(adRequest, callback, liveDataCallback)

	// Keeps the producer open so late callbacks still reach the channel.
	awaitClose {}
}
