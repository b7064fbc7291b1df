package analytics

import android.os.Bundle
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics2.LoggingDispatcher
import app.analytics.FirebaseAnalyticsHolder

object Analytics {
  /**
   * Shared empty instance; assign a new Bundle rather than putting into it.
   */
  var commonParams: Bundle = Bundle.EMPTY

  /**
   * Set by AnalyticsInitializer; while true every hit is also handed to the logging components.
   */
  @JvmField
  var debug: Boolean = false

  object Constant {
    /** How the app was opened, sent as the "Open" default parameter. */
    enum class Source { RECIPE, DIRECT, BACKGROUND }
  }

  /** Callers write Analytics().event(...): the object itself. */
  operator fun invoke(): Analytics = this

  @JvmStatic
  fun event(eventName: String): EventBuilder = EventBuilder(eventName)

  fun screen(
    screenName: String,
    screenClass: String? = null
  ): ScreenBuilder = ScreenBuilder(screenName, screenClass)

  fun userProperty(
    key: String,
    value: String?
  ) {
    FirebaseAnalyticsHolder.firebaseAnalytics.setUserProperty(key, value)
    if (debug) {
      // A null value is logged as the text null after the colon.
      val message = Message("user_profile", value = "$key:$value")
      val hit = Hit(message)
      LoggingDispatcher.dispatch(hit)
    }
  }
}
