package app.adapters

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import app.ui.ext.setConstraintAnchor
import coil.load

/**
 * The binding adapters that the bindings call for the layouts' own attributes.
 */
object BindingAdapters {

    /**
     * Shown or gone.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Constrains the view below the anchor view; 0 leaves it where it is.
     */
    @JvmStatic
    fun setTopToBottomOf(anchorId: Int, view: View) {
        view.setConstraintAnchor(anchorId)
    }

    /**
     * A view that may not be clicked is disabled, so it shows it.
     */
    @JvmStatic
    fun setClickEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.isClickable = enabled
    }

    /**
     * The activated state, which the views' selectors show; null is not active.
     */
    @JvmStatic
    fun setActive(view: View, active: Boolean?) {
        view.isActivated = active == true
    }

    /**
     * Loads the image at the given address; null clears the image.
     */
    @JvmStatic
    fun setImageText(view: ImageView, url: String?) {
        if (url == null) {
            view.setImageDrawable(null)
        } else {
            view.load(url)
        }
    }

    /**
     * Rounds the view's corners, its content included.
     */
    @JvmStatic
    fun setCornerRadius(view: View, radius: Float) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
