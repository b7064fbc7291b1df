/*
 * A clickable span that hands its deeplink target to listener on click; it does nothing until
 * listener is set.
 */
package app.article2

import android.text.style.ClickableSpan
import android.view.View
import com.gardenor.food.deeplink.DeeplinkTarget

internal class DeeplinkClickableSpan(private val target: DeeplinkTarget) : ClickableSpan() {

    var listener: DeeplinkHandler? = null

    override fun onClick(view: View) {
        listener?.handleDeeplink(target)
    }
}
