/*
 * Holds the shared Open Measurement state for one ad: the session, its event emitters, the last
 * progress milestone and the values passed to start. MediaEventType links INIT, START, Q1, Q2 and
 * Q3 through previous, each with a progress fraction and the MediaEvents call to fire. StartAction
 * reads volume and duration from this object when invoked, so set them first. reset finishes any
 * session and restores the defaults.
 */
package ads.video.tracking

import com.iab.omid.library.dailymotion.adsession.AdEvents
import com.iab.omid.library.dailymotion.adsession.AdSession
import com.iab.omid.library.dailymotion.adsession.media.MediaEvents
import logging.Logger

object OmidTracker {

    var adSession: AdSession? = null
    var adEvents: AdEvents? = null
    var mediaEvents: MediaEvents? = null

    //percent duration tracked
    var currentEvent: MediaEventType? = null

    //volume passed to MediaEvents.start
    var volume: Float = 1f

    //ad duration in seconds passed to MediaEvents.start
    var duration: Float = 0f

    var ended = false

    var maxVolume = 1f

    enum class MediaEventType(
        val progress: Float,
        val previous: MediaEventType?,
        val action: ((MediaEvents) -> Unit)?
    ) {
        /**
         * Entries run from Q3 back to INIT so that each one's previous value is already built when
         * it is passed in.
         */
        Q3(0.75f, null, ThirdQuartileAction),
        Q2(0.5f, Q3, MidpointAction),
        Q1(0.25f, Q2, FirstQuartileAction),
        START(0f, Q1, StartAction),
        /**
         * INIT has no action; it only leads on to START.
         */
        INIT(0f, START, null);


      object ThirdQuartileAction : (MediaEvents) -> Unit {
        override fun invoke(mediaEvents: MediaEvents) {
          mediaEvents.thirdQuartile()
          logInfo( "thirdQuartile" )
        }
      }

      object MidpointAction : (MediaEvents) -> Unit {
        override fun invoke(mediaEvents: MediaEvents) {
          mediaEvents.midpoint()
          logInfo( "midpoint" )
        }

      }

      object FirstQuartileAction : (MediaEvents) -> Unit {
        override fun invoke(mediaEvents: MediaEvents) {
          mediaEvents.firstQuartile()
          logInfo( "firstQuartile" )
        }

      }

      object StartAction : (MediaEvents) -> Unit {
        override fun invoke(mediaEvents: MediaEvents) {
          mediaEvents.start(duration, volume)
          logInfo( "start duration=" + duration )
        }

      }
    }

    fun reset() {
        // finish runs only when a session exists, while the fields below are cleared either way.
        adSession?.apply {
            finish()
            logInfo("Session End")
        }
        adSession = null
        adEvents = null
        mediaEvents = null
        currentEvent = null
        volume = 1f
        duration = 0f
        ended = false
    }

  fun logError(msg: String, e: Exception ) {
    Logger.instance.error( "OMSDK: ERROR : " + msg, e )
  }

  fun logInfo(msg: String) {
    Logger.instance.info( "OMSDK: " + msg )
  }
}
