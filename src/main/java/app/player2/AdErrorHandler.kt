/*
 * Reports IMA ad errors to the owner's error listener, then lifts event suppression.
 */
package app.player2

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import app.player4.ErrorInfo

class AdErrorHandler(private val owner: ExoPlayerInterface) : AdErrorEvent.AdErrorListener {
  override fun onAdError(event: AdErrorEvent?) {
    // A null event or error gives an ErrorInfo whose message and code are both null.
    owner.errorListener?.invoke(ErrorInfo(event?.error?.message, event?.error?.errorCode?.toString()))
    owner.suppressEvents = false
  }
}
