package ads2

import callback.AdAdapter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

suspend fun <T : Any> ProducerScope<AdEvent2<Any>>.collectNativeAd(adLoader: AdAdapter<*, T>, adRequest: T, withOptionalCallback: Boolean)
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

/** The events of one load of [adRequest] (which must be of the loader's argument type) by this loader. */
@Suppress("UNCHECKED_CAST")
fun AdAdapter<*, *>.nativeAdEvents(adRequest: Any, withOptionalCallback: Boolean): Flow<AdEvent2<Any>> =
	callbackFlow { collectNativeAd(this@nativeAdEvents as AdAdapter<*, Any>, adRequest, withOptionalCallback) }
