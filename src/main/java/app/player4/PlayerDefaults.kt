/*
 * Supplies a default cover-image loader that loads a possibly null URL into an ImageView with
 * Glide. The same drawable is shown while loading and if loading fails.
 */
package app.player4

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object PlayerDefaults {
    object CoverImageLoader : (ImageView, String?, Drawable?) -> Unit {
        override fun invoke(imageView: ImageView, url: String?, placeholder: Drawable?) {
            Glide.with(imageView)
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView)
        }
    }

    /**
     * Exposes the same singleton CoverImageLoader instance under a property name.
     */
    val coverImageLoader = CoverImageLoader
}
