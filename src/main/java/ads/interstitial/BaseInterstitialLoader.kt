package ads.interstitial

import android.content.Context
import androidx.activity.ComponentActivity
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * An [EasyInterstitialLoader] for one ad unit's [settings]: an ad is ready while [adFlow] holds
 * one; [doLoad] fills it and [doShow] shows it.
 */
abstract class BaseInterstitialLoader<S : Any, A : Any>(
    protected val context: Context,
    val settings: S,
) : EasyInterstitialLoader<S>(context) {
    protected val adFlow = MutableStateFlow<A?>(null)

    protected abstract suspend fun doLoad()

    protected abstract fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.AppEvent>?

    override fun getAdFlow(): Flow<Boolean> = adFlow.map { it != null }

    override fun getAd(): S = settings

    override suspend fun loadAd() = doLoad()

    override fun createEvents(activity: ComponentActivity) = doShow(activity)

    override fun destroy() {
        super.destroy()
        adFlow.value = null
    }
}
