/*
 * Crops a bitmap to the circle inscribed in its shorter side and optionally rings it with a
 * stroke. Having no delegate, it always goes through transformBitmap, so it checks strokeEnabled
 * itself. The order is mask, then input with SRC_IN, then stroke; it is required because SRC_IN
 * keeps input pixels only inside the mask.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import coil.size.Size
import kotlin.math.min

class StrokeableCircleCropTransformation(
  strokeWidth: Float,
  strokeColor: Int,
) : StrokeableTransformation(strokeWidth, strokeColor) {

  private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
  }

  override fun transformBitmap(input: Bitmap, size: Size): Bitmap {
    val minSize = min(input.width, input.height)
    val radius = minSize.toFloat() / 2

    val output = createBitmap(
      width = minSize,
      height = minSize,
      config = input.config ?: Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(output)
    canvas.drawCircle(radius, radius, radius, maskPaint)
    // Centred on both axes; a tall input keeps its middle rows, e.g. 100x200 gives
    // radius 50, x = 0, y = -50 and rows 50..149.
    canvas.drawBitmap(input, radius - input.width / 2F, radius - input.height / 2F, bitmapPaint)

    // The stroke is centred on the circle's outline, so where the circle touches the bitmap edges
    // the outer half of the stroke falls outside and is cut off; a width of 8 shows only 4 px
    // there.
    if (strokeEnabled) {
      canvas.drawCircle(radius, radius, radius, strokePaint)
    }

    return output
  }
}
