/*
 * Sends a named event to Firebase with the builder's params and, while Analytics.debug is true,
 * also dispatches a logging hit describing it.
 */
package analytics

import android.os.Bundle
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics2.LoggingDispatcher
import analytics2.toPairs
import app.analytics.FirebaseAnalyticsHolder

class EventBuilder(
  val name: String
) : AnalyticsBuilder<EventBuilder>() {

  fun send() {
    FirebaseAnalyticsHolder.firebaseAnalytics.logEvent(name, params)
    if (Analytics.debug) {
      // Params go in last, so on a shared key they override Analytics.commonParams in the logged
      // extras.
      val bundle = Bundle().apply {
        putAll(Analytics.commonParams)
        putAll(params)
      }
      val pairs = bundle.toPairs()
      val message = Message(type = "event", value = name, extras = pairs)
      val hit = Hit(message)
      LoggingDispatcher.dispatch(hit)
    }
  }
}
