/*
 * Shows an image file in an ImageView subclass, or a camera icon on a placeholder background when
 * there is no file. View tags keep the original scale type and background so the placeholder state
 * can be undone. For a file, a request is built with an AvatarTransformation and a target whose
 * three overrides apply or undo that state, then passed to imageLoader.
 */
package com.gardenor.food.auth.register

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.target.ImageViewTarget
import com.enki.Enki750g.R
import com.gardenor.food.image.transform.AvatarTransformation
import m.e_2
import m.r.i
import java.io.File

internal class AvatarView(context: Context, attrs: AttributeSet?) : BaseAvatarView(context, attrs) {
  /**
   * Must be assigned before setImageFile gets a non-null file, or reading it throws.
   */
  lateinit var imageLoader: e_2

  private var placeholderBackground: Drawable? = null
  private var cameraIcon: Drawable? = null

  init {
    placeholderBackground = ContextCompat.getDrawable(context, R.drawable.register_avatar_placeholder_background)
    cameraIcon = ContextCompat.getDrawable(context, R.drawable.ic_register_camera)
  }

  fun setImageFile(file: File?) {
    // Puts back any scale type saved by an earlier placeholder state before the new state is
    // chosen.
    restoreScaleType(this)
    if (file == null) {
      if (placeholderBackground != null) {
        markBackgroundModified(this)
      }

      // Stores the scale type only if none is stored yet, so repeated placeholder calls keep the
      // first one.
      if (getTag(R.id.original_scale_type) == null) {
        setTag(R.id.original_scale_type, scaleType)
      }

      placeholderBackground?.let { setBackground(it) }
      scaleType = ImageView.ScaleType.CENTER_INSIDE
      setImageDrawable(cameraIcon)
    } else {
      val builder = i.a_2(context)
      builder.c = file
      builder.b(this)
      builder.d_4 = object : ImageViewTarget(this) {
        override fun f(result: Drawable) {
          restoreScaleType(view)

          // Compared with true so that an unset tag, where the background was never swapped, is
          // skipped.
          if (view.getTag(R.id.modified_background) == true) {
            view.background = view.getTag(R.id.original_background) as? Drawable
            view.setTag(R.id.original_background, null)
            view.setTag(R.id.modified_background, false)
          }

          n(result)
        }

        override fun h(error: Drawable?) {
          if (view.getTag(R.id.original_scale_type) == null) {
            view.setTag(R.id.original_scale_type, view.scaleType)
          }

          view.scaleType = ImageView.ScaleType.CENTER_INSIDE
          n(cameraIcon)
        }

        override fun j(placeholder: Drawable?) {
          if (placeholderBackground != null) {
            markBackgroundModified(view)
          }

          placeholderBackground?.let { view.background = it }
        }
      }
      builder.G = null
      builder.H = null
      builder.I = null
      builder.c(AvatarTransformation())
      imageLoader.a(builder.a())
    }
  }

  companion object {
    private fun restoreScaleType(view: ImageView) {
      val scaleType = view.getTag(R.id.original_scale_type) as? ImageView.ScaleType
      if (scaleType != null && scaleType != view.scaleType) {
        view.scaleType = scaleType
      }

      view.setTag(R.id.original_scale_type, null)
    }

    private fun markBackgroundModified(view: ImageView) {
      // Saves only on the first swap, so two placeholder calls in a row keep the real background
      // rather than the placeholder.
      if (view.getTag(R.id.modified_background) != true) {
        view.setTag(R.id.original_background, view.background)
        view.setTag(R.id.modified_background, true)
      }
    }
  }
}
