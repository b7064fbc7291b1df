/*
 * Logs a Firebase screen-view event from the screen name, optional class and params, and mirrors
 * it as a logging hit while Analytics.debug is true.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics2.LoggingDispatcher
import analytics2.toPairs
import app.analytics.FirebaseAnalyticsHolder

class ScreenBuilder(
  val screenName: String,
  val screenClass: String?
) : AnalyticsBuilder<ScreenBuilder>() {

  fun send() {
    FirebaseAnalyticsHolder.firebaseAnalytics.logEvent(
      FirebaseAnalytics.Event.SCREEN_VIEW,
      Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        if (screenClass != null) {
          putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        }
        // Added last, so a param under the screen name or class key replaces that value.
        putAll(params)
      }
    )
    if (Analytics.debug) {
      // Logged extras merge common parameters with params and omit the screen class; the name
      // travels as the message value.
      val bundle = Bundle().apply {
        putAll(Analytics.commonParams)
        putAll(params)
      }
      val pairs = bundle.toPairs()
      val message = Message(type = "screen", value = screenName, extras = pairs)
      val hit = Hit(message)
      LoggingDispatcher.dispatch(hit)
    }
  }
}
