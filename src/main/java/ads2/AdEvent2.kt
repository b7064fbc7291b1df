/*
 * Ad events that the native-ad callbacks send into a flow; only Load uses T, and out variance lets
 * the Nothing-typed cases fit any AdEvent2<T>.
 */
package ads2

import android.view.View

sealed interface AdEvent2<out T>
{
    data class BannerLoad(val banner: View): AdEvent2<Nothing>

    object Shown: AdEvent2<Nothing>
    object Hidden: AdEvent2<Nothing>

    data class Error(val adType: String = "DFP", val error: Throwable?): AdEvent2<Nothing>

    data class Event(val name: String, val info: String): AdEvent2<Nothing>

    data class Load<T>(val ad: T): AdEvent2<T>

    object Done: AdEvent2<Nothing>
}
