package analytics

import android.os.Bundle
import androidx.activity.q_2
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics2.LoggingDispatcher
import app.analytics.FirebaseAnalyticsHolder

object Analytics {
  /**
   * Shared empty instance; assign a new Bundle rather than putting into it.
   */
  var commonParams: Bundle = Bundle.EMPTY

  fun event(eventName: String): EventBuilder = EventBuilder(eventName)

  fun screen(
    screenName: String,
    screenClass: String? = null
  ): ScreenBuilder = ScreenBuilder(screenName, screenClass)

  fun userProperty(
    key: String,
    value: String?
  ) {
    FirebaseAnalyticsHolder.analytics.setUserProperty(key, value)
    if (q_2.i) {
      // A null value is logged as the text null after the colon.
      val message = Message("user_profile", value = "$key:$value")
      val hit = Hit(message)
      LoggingDispatcher.dispatch(hit)
    }
  }
}
