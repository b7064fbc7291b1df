package app.ui.listeners

import android.view.View
import com.gardenor.food.design.LoadingPopup

/**
 * The loading popup's button: pauses the work while it runs (pause = true), resumes it while it is
 * paused; the popup's listener of that action is told, if any.
 */
class LoadingPopupClickListener(private val pause: Boolean, private val popup: LoadingPopup) : View.OnClickListener {
    override fun onClick(view: View) {
        if (pause) popup.onPause?.onPause() else popup.onUnpause?.onUnpause()
    }
}
