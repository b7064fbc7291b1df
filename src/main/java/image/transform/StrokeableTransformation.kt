/*
 * Base for Coil transformations that add an optional stroke, which counts as enabled only with a
 * positive width and non-zero alpha. When the stroke is off and a subclass supplies a delegate,
 * transform and cacheKey use that delegate. In that case equals and hashCode also treat this
 * object as equal to it, so results cache and compare like the plain Coil transformation.
 * Otherwise subclasses draw through transformBitmap using the shared strokePaint.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.alpha
import coil.size.Size
import coil.transform.Transformation

abstract class StrokeableTransformation(
  protected val strokeWidth: Float = 0F,
  protected val strokeColor: Int = 0,
) : Transformation {

  protected val strokeEnabled: Boolean = strokeWidth > 0F && strokeColor.alpha > 0

  protected open val fallbackKey = "${javaClass.name}-$strokeWidth-$strokeColor"

  protected val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    style = Paint.Style.STROKE
    // The label selects the constructor value; an unqualified strokeWidth here would be the
    // Paint's own property.
    strokeWidth = this@StrokeableTransformation.strokeWidth
    color = strokeColor
  }

  protected open val delegate: Transformation? = null

  abstract fun transformBitmap(input: Bitmap, size: Size): Bitmap

  final override val cacheKey: String
    get() = if (delegate != null && !strokeEnabled) delegate!!.cacheKey else fallbackKey

  final override suspend fun transform(input: Bitmap, size: Size): Bitmap =
    if (delegate != null && !strokeEnabled) {
      delegate!!.transform(input, size)
    } else {
      transformBitmap(input, size)
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // optimization
    if (!strokeEnabled && delegate != null && other == delegate) return true
    if (javaClass != other?.javaClass) return false

    other as StrokeableTransformation

    // optimization
    if (!strokeEnabled && !other.strokeEnabled && delegate != other.delegate) return false
    if (strokeWidth != other.strokeWidth) return false
    if (strokeColor != other.strokeColor) return false

    return true
  }

  override fun hashCode(): Int {
    // optimization
    if (!strokeEnabled && delegate != null) return delegate?.hashCode() ?: 0
    var result = strokeWidth.hashCode()
    result = 31 * result + strokeColor
    return result
  }

  override fun toString(): String =
    "${javaClass.simpleName}(strokeWidth=$strokeWidth, strokeColor=$strokeColor)"
}
