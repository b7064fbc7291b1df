/*
 * Crops a bitmap to the circle inscribed in its shorter side and rings it with a stroke. When the
 * stroke is disabled, the base class runs Coil's CircleCropTransformation instead. So
 * transformBitmap is reached through transform only with a visible stroke, which is why the ring
 * is drawn without a check.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import coil.size.Size
import coil.transform.CircleCropTransformation

class BorderedCircleTransformation(
  strokeWidth: Float,
  strokeColor: Int,
) : StrokeableTransformation(strokeWidth, strokeColor) {

  override val delegate = CircleCropTransformation()

  private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
  }

  override fun transformBitmap(input: Bitmap, size: Size): Bitmap {
    val minSize = minOf(input.width, input.height)
    val radius = minSize.toFloat() / 2

    val output = createBitmap(
      width = minSize,
      height = minSize,
      config = input.config ?: Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(output)
    canvas.drawCircle(radius, radius, radius, maskPaint)
    // The mask circle must be drawn first, because SRC_IN keeps input pixels only where the mask
    // already covers.
    canvas.drawBitmap(
      input,
      radius - input.width / 2F,
      radius - input.height / 2F,
      bitmapPaint,
    )
    canvas.drawCircle(radius, radius, radius, strokePaint)

    return output
  }
}
