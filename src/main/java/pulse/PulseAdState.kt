package pulse

import android.content.Context
import androidx.datastore.preferences.core.edit
import callback.AdAdapter

/**
 * Represents the ad state.
 *
 * @param T The type of the underlying ad object.
 */
sealed interface PulseAdState<out T> {

    /** Indicates an ad is currently loading. */
    object Loading : PulseAdState<Nothing>

    /** Indicates an ad has been successfully loaded and is available for display. */
    class Ad<out T>(
        private val context: Context,
        private val pulseCampaign: String,
        private val adapter: AdAdapter<*, *>,
        private val ad: T?,
    ) : PulseAdState<T> {

        /**
         * Retrieves the underlying ad object.
         *
         * @return the ad object of type [T]
         */
        val pulseAd: T
            get() {
                // This throws IllegalStateException once destroyed, and requireNotNull throws if
                // ad is null.
                check(!destroyed) { "Ad is unavailable after destroy" }
                return requireNotNull(ad)
            }

        /**
         * Adds this ad's pulse campaign to the dismissed campaigns.
         */
        suspend fun dismiss() {
            // edit performs an atomic read-modify-write on the stored set. Adding an
            // already-dismissed campaign leaves the set unchanged.
            context.PulseStore.edit {
                it[EasyPulseManager.dismissedCampaignsKey] =
                    it[EasyPulseManager.dismissedCampaignsKey].orEmpty() + pulseCampaign
            }
        }

        private var destroyed = false

        /**
         * Releases the ad through its adapter, once; pulseAd throws afterwards.
         */
        fun destroy() {
            synchronized(this) {
                if (!destroyed) {
                    adapter.destroy(ad)
                    destroyed = true
                }
            }
        }

        /**
         * Equality uses only the campaign, the destroyed flag and the ad, so context and adapter
         * never affect it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Ad<*>
            if (pulseCampaign != other.pulseCampaign) return false
            if (destroyed != other.destroyed) return false
            if (ad != other.ad) return false
            return true
        }

        /**
         * This hashes the same fields as equals, so the two must change together.
         */
        override fun hashCode(): Int {
            var result = pulseCampaign.hashCode()
            result = 31 * result + destroyed.hashCode()
            result = 31 * result + (ad?.hashCode() ?: 0)
            return result
        }
    }

    /** Indicates that the ad has been dismissed. */
    object Dismissed : PulseAdState<Nothing>

    /** Represents an error state with ad load failure. */
    data class Error(val error: Throwable?) : PulseAdState<Nothing>

    /** Indicates no ads is available. */
    object Empty : PulseAdState<Nothing>
}
