/*
 * Turns each ad app event into a NamedAppEvent carrying its name and info, and offers it to the
 * producer's channel with trySend, which never suspends and drops the event if the channel cannot
 * take it.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.admanager.AppEventListener
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.channels.ProducerScope

class AppEventForwarder(
    private val producer: ProducerScope<EasyInterstitialLoader.AppEvent>
) : AppEventListener {
    override fun onAppEvent(name: String, info: String) {
        producer.trySend(EasyInterstitialLoader.AppEvent.NamedAppEvent(name, info))
    }
}
