/*
 * Clips a bitmap to a rounded rectangle with the target's aspect ratio, centre-cropping the input,
 * and strokes the outline. With the stroke disabled, the base class runs Coil's
 * RoundedCornersTransformation instead. In that case equals and hashCode match that delegate, so
 * both count as the same transformation.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.RoundedCornersTransformation
import kotlin.math.roundToInt

class StrokeableRoundedCornersTransformation(
  topLeft: Float,
  topRight: Float,
  bottomLeft: Float,
  bottomRight: Float,
  strokeWidth: Float,
  strokeColor: Int,
) : StrokeableTransformation(strokeWidth, strokeColor) {
  override val delegate = RoundedCornersTransformation(topLeft, topRight, bottomLeft, bottomRight)
  /**
   * Includes the corner radii, so transformations that differ only in their corners get separate
   * cache keys.
   */
  override val fallbackKey: String =
    "${StrokeableRoundedCornersTransformation::class.java.name}-$topLeft-$topRight-$bottomLeft-$bottomRight-$strokeWidth-$strokeColor"

  /**
   * Path.addRoundRect takes x/y radius pairs clockwise from top-left, so the bottom corners appear
   * in the reverse of the constructor order.
   */
  private val radii = floatArrayOf(
    topLeft,
    topLeft,
    topRight,
    topRight,
    bottomRight,
    bottomRight,
    bottomLeft,
    bottomLeft,
  )

  override fun transformBitmap(input: Bitmap, size: Size): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    val destW = (size.width as? Dimension.Pixels)?.px ?: input.width
    val destH = (size.height as? Dimension.Pixels)?.px ?: input.height

    // FILL picks the larger of the two target/input ratios. Dividing the target by it gives the
    // largest box of the target's shape inside the input: for input 200x100 and target 100x100,
    // scale is 1.0, output is 100x100 and dx is -50, keeping the middle columns.
    val scale = DecodeUtils.computeSizeMultiplier(input.width, input.height, destW, destH, Scale.FILL)

    val width = (destW / scale).roundToInt()
    val height = (destH / scale).roundToInt()

    val output = createBitmap(
      width = width,
      height = height,
      config = input.config ?: Bitmap.Config.ARGB_8888,
    )

    val canvas = Canvas(output)

    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

    val matrix = Matrix()
    val dx = (width - input.width) / 2F
    val dy = (height - input.height) / 2F
    matrix.setTranslate(dx, dy)

    val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    shader.setLocalMatrix(matrix)
    paint.shader = shader

    val rect = RectF(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat())

    val path = Path()
    path.addRoundRect(rect, radii, Path.Direction.CW)
    canvas.drawPath(path, paint)
    canvas.drawPath(path, strokePaint)

    return output
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // optimization
    if (!strokeEnabled && other == delegate) return true
    if (!super.equals(other)) return false

    other as StrokeableRoundedCornersTransformation

    if (!radii.contentEquals(other.radii)) return false

    return true
  }

  override fun hashCode(): Int {
    // optimization
    if (!strokeEnabled) return delegate.hashCode()
    var result = super.hashCode()
    result = 31 * result + radii.contentHashCode()
    return result
  }

  /**
   * Drops the closing parenthesis of the base text and appends the radii, giving for example
   * ...(strokeWidth=2.0, strokeColor=-1, [4.0, 4.0, ...]).
   */
  override fun toString(): String {
    val base = super.toString()
    return buildString {
      append(base, 0, base.length - 1)
      append(", ")
      radii.joinTo(this, ", ", "[", "]")
      append(')')
    }
  }
}
