/*
 * Extends an image view so images load through a Coil ImageLoader, clipped to the shape read from
 * the shapeable attributes (oval, a single corner radius or four corner radii) with an optional
 * stroke. The constructor reads those attributes once and builds two drawables from them: a shaped
 * background shown while the image is loading, empty or failed, and a mutated base drawable used
 * as the foreground once an image is shown. setImage moves the view between those states. Each
 * time the placeholder or shaped background replaces the caller's scale type or background, the
 * original is saved in a view tag and put back when a real image arrives. Below API 23 the view
 * draws, lays out and updates its own foreground through a lazily created compat state, because
 * the platform image view has no foreground there.
 */
package com.gardenor.food.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView.ScaleType
import androidx.core.graphics.drawable.DrawableCompat
import app.util3.AppUtils.shapeableImageAttrs
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Size
import coil.target.ImageViewTarget
import coil.transform.Transformation
import com.enki.Enki750g.R
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.factory.ImageSource
import java.util.Optional
import kotlinx.coroutines.runBlocking
import listeners.ListenerImageView
import image.transform.BorderedCircleTransformation
import image.transform.StrokeableCircleCropTransformation
import image.transform.StrokeableRoundedCornersTransformation

class DesignImageView : ListenerImageView {

  /**
   * Must be assigned before setImage is called with a non-null, non-empty source, since only that
   * branch enqueues through it.
   */
  lateinit var imageLoader: ImageLoader

  /**
   * Must be assigned before setImage runs outside edit mode, since currentGlobalListener reads it
   * for both empty and loaded sources.
   */
  lateinit var globalListener: Optional<ImageRequest.Listener>

  /**
   * Guards the R.id.original_scale_type tag, so the first saved scale type is the one later
   * restored.
   */
  private val scaleTypeLock = Any()
  private val backgroundLock = Any()

  private var shape: Int = GradientDrawable.RECTANGLE

  private var cornerRadius: Float = 0.0f

  /**
   * Holds topLeft, topRight, bottomLeft, bottomRight in that order. It is null when a uniform
   * radius was given or when all four radii are zero.
   */
  private var cornerRadii: FloatArray? = null

  private var fillColor: ColorStateList? = null

  /**
   * Built only when the boolean at attribute index 4 is set and a drawable exists at index 13.
   */
  private var placeholder: RatioScaleDrawable? = null

  private var useForeground: Boolean = false

  private var circleCrop: Boolean = false

  private var strokeWidth: Float = 0.0f

  private var strokeColor: Int = Color.TRANSPARENT

  /**
   * When set, the view is GONE while no image is shown and becomes VISIBLE again only in
   * onSuccess.
   */
  private var hideWhenEmpty: Boolean = false

  private var backgroundDrawable: GradientDrawable? = null

  private var foregroundDrawable: GradientDrawable? = null

  private val hasStroke: Boolean
    get() {
      // Takes the alpha byte of the ARGB color. For example 0x80FF0000 gives 0x80 = 128, so that
      // stroke counts as visible if its width is above zero.
      val alpha = (strokeColor shr 24) and 0xFF
      return (alpha > 0) && (strokeWidth > 0.0f)
    }

  constructor(context: Context, attrs: AttributeSet?) : super(MaterialThemeOverlay.wrap(context, attrs, R.attr.designImageViewStyle, 0), attrs, 0) {
    val context = this.context

    // Before API 23 the foreground attributes are handled by the compat foreground state
    if (Build.VERSION.SDK_INT < 23 && context != null) {
      val compatTypedArray = context.obtainStyledAttributes(attrs, compatImageAttrs, R.attr.designImageViewStyle, 0)
      val config = this.compatState
      config.gravity = compatTypedArray.getInt(1, config.gravity)
      val foreground = compatTypedArray.getDrawable(0)
      if (foreground != null) {
        setForegroundCompat(foreground)
      }
      config.fillBounds = true
      compatTypedArray.recycle()
    }

    // Indices are positions in shapeableImageAttrs. A uniform radius at index 8 takes precedence
    // over the four per-corner values.
    val typedArray = context.obtainStyledAttributes(attrs, shapeableImageAttrs, R.attr.designImageViewStyle, 0)
    shape = typedArray.getInt(11, shape)
    if (typedArray.hasValue(8)) {
      cornerRadius = typedArray.getDimension(8, 0.0f)
    } else {
      val topLeft = typedArray.getDimension(9, 0.0f)
      val topRight = typedArray.getDimension(10, 0.0f)
      val bottomLeft = typedArray.getDimension(7, 0.0f)
      val bottomRight = typedArray.getDimension(6, 0.0f)
      // When all four corners are zero the array stays null, so transformations falls through to
      // an empty list and applyCornerRadius leaves the drawables square.
      cornerRadii = if ((topLeft == 0.0f) && (topRight == 0.0f) && (bottomLeft == 0.0f) && (bottomRight == 0.0f)) {
        null
      } else {
        floatArrayOf(topLeft, topRight, bottomLeft, bottomRight)
      }
    }

    // Keeps the previous value, null, when the attribute is absent. A null fill color means no
    // shaped background is built.
    fillColor = typedArray.getColorStateList(12) ?: fillColor

    val usePlaceholder = typedArray.getBoolean(3, false)
    if (typedArray.getBoolean(4, false)) {
      val placeholderDrawable = typedArray.getDrawable(13)
      placeholder = if (placeholderDrawable == null) null else {
        // The ratio accepts a float ("0.5") or a digits-only fraction ("3/4" gives 0.75). Anything
        // else, such as "16:9", "1.5/2" or an empty string, throws. A missing string leaves -1,
        // which places the drawable at full bounds.
        val ratioStr = typedArray.getString(14)
        var ratio: Float = -1f
        if (ratioStr != null) {
          if (ratioStr.toFloatOrNull() != null)
            ratio = ratioStr.toFloatOrNull()!!
          else {
            val fractionPart = ratioStr.split('/')
            if (fractionPart.size == 2 && fractionPart.all { TextUtils.isDigitsOnly(it) }) {
              ratio = fractionPart[0].toFloat() / fractionPart[1].toFloat()
            } else
              throw IllegalStateException("$ratioStr is not a fraction")
          }
        }
        RatioScaleDrawable(placeholderDrawable, ratio)
      }
    }

    useForeground = typedArray.getBoolean(2, false)
    val base = typedArray.getDrawable(1)
    if (base != null && base !is GradientDrawable)
      // Any base drawable other than a GradientDrawable is rejected, because its shape and corners
      // are rewritten below.
      throw IllegalStateException("Base gradient must be a GradientDrawable")

    circleCrop = typedArray.getBoolean(0, false)
    strokeWidth = typedArray.getDimension(17, 0.0f)
    strokeColor = typedArray.getColor(16, Color.TRANSPARENT)

    val _src = typedArray.getDrawable(5)

    hideWhenEmpty = typedArray.getBoolean(15, false)

    typedArray.recycle()

    val fillColor = this.fillColor
    // The shaped background is built only when the flag at index 3 is true and a fill color
    // exists. Otherwise applyBackgroundDrawable does nothing.
    this.backgroundDrawable = if (usePlaceholder && fillColor != null) {
      GradientDrawable().apply {
        this.shape = this@DesignImageView.shape
        setColor(fillColor)
        if (hasStroke)
          setStroke(this@DesignImageView.strokeWidth.toInt(), this@DesignImageView.strokeColor)
        applyCornerRadius(this)
      }
    } else null

    // mutate() gives this view its own drawable state, so changing the shape and corners does not
    // alter other users of the same resource drawable.
    this.foregroundDrawable = base?.mutate()?.let {
      it as? GradientDrawable
    }?.apply {
      this.shape = this@DesignImageView.shape
      applyCornerRadius(this)
    }

    // In the layout editor the image is rendered synchronously without the loader. At runtime the
    // src attribute goes through the normal loading path.
    if (isInEditMode) {
      setPreviewImage(_src)
    } else if (_src != null) {
      setImage(ImageSource.DrawableSource(_src))
    }
  }

  /**
   * Inherits from [ScaleDrawable] and scale down the drawable if ratio present
   */
  class RatioScaleDrawable(drawable: Drawable, var ratio: Float) : ScaleDrawable(drawable, Gravity.CENTER, -1.0f, -1.0f) {

    private val gravityBounds = Rect()
    /**
     * Remembers the last bounds so setPlaceholderWidthRatio can lay out again without a new bounds
     * change.
     */
    val lastBounds = Rect()

    fun scaleTypeForRatio(): ScaleType {
      // A ratio in 0..1 gives FIT_XY, so the view hands the whole area to the drawable, which then
      // sizes itself. Other ratios use CENTER_INSIDE.
      return if (ratio in 0.0f..1.0f) ScaleType.FIT_XY else ScaleType.CENTER_INSIDE
    }

    fun applyRatioBounds(bounds: Rect) {
      val wrapped = wrappedDrawable(this) ?: return
      if (ratio !in 0.0f..1.0f) {
        wrapped.bounds = bounds
      } else {
        // Example: bounds 200 wide, ratio 0.5 and an intrinsic size of 40x20 give a width of 100
        // and a height of 20 * (100 / 40) = 50, centered in the bounds.
        Gravity.apply(Gravity.CENTER,
                      (bounds.width() * ratio).toInt(),
                      (wrapped.intrinsicHeight * ((bounds.width() * ratio) / wrapped.intrinsicWidth.toFloat())).toInt(),
                      bounds, gravityBounds, DrawableCompat.getLayoutDirection(wrapped))
        wrapped.bounds = gravityBounds
      }
    }

    override fun draw(canvas: Canvas) {
      // Draws the wrapped drawable directly at the bounds set above, bypassing ScaleDrawable's own
      // level-based scaling.
      wrappedDrawable(this)?.draw(canvas)
    }

    override fun getOpacity(): Int {
      return wrappedDrawable(this)?.opacity ?: PixelFormat.TRANSPARENT
    }

    override fun onBoundsChange(bounds: Rect) {
      lastBounds.set(bounds)
      applyRatioBounds(bounds)
    }

    companion object {

      // Before API 23 the wrapped drawable is only reachable through the hidden scale state
      fun wrappedDrawable(drawable: ScaleDrawable): Drawable? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          drawable.drawable
        else {
          // On API 22 the state field is named mState, and on earlier versions mScaleState. Any
          // missing field or reflection failure yields null, so draw paints nothing and getOpacity
          // reports TRANSPARENT.
          val _drawableFieldName = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) "mState" else "mScaleState"
          val stateField = runCatching { ScaleDrawable::class.java.getDeclaredField(_drawableFieldName).apply { isAccessible = true } }.getOrNull()
          val state = stateField?.get(drawable)
          val stateClass = state?.javaClass
          val drawableField = if (stateClass != null) runCatching { stateClass.getDeclaredField("mDrawable").apply { isAccessible = true } }.getOrNull() else null
          drawableField?.get(state) as? Drawable
        }
      }
    }

  }

  /**
   * Used only in edit mode. It converts the drawable to a bitmap at its intrinsic size so the same
   * bitmap transformations as at runtime can run on it.
   */
  private fun setPreviewImage(drawable: Drawable?) {
    if (drawable == null) {
      setImage(ImageSource.EmptySource)
    } else {
      // Puts back any scale type or background that an earlier empty state saved.
      restoreScaleType()
      restoreBackground()
      val width = drawable.intrinsicWidth
      val height = drawable.intrinsicHeight
      var bitmap: Bitmap = when (drawable) {
        is BitmapDrawable ->
          if (drawable.bitmap == null)
            throw IllegalArgumentException("bitmap is null")
          else if (width != drawable.bitmap.width || height != drawable.bitmap.height)
            // Bitmaps whose pixel size differs from the drawable's intrinsic size are rescaled, so
            // transformations see the size the drawable reports.
            Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
          else
            drawable.bitmap
        else -> {
          val left = drawable.bounds.left
          val top = drawable.bounds.top
          val right = drawable.bounds.right
          val bottom = drawable.bounds.bottom
          Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            // The drawable's bounds are moved to the bitmap's origin only while drawing, then
            // restored, so its caller-visible bounds stay unchanged.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(this))
            drawable.setBounds(left, top, right, bottom)
          }
        }
      }

      for (transformation in transformations) {
        // Each transformation suspends, so runBlocking runs them in order on this thread, feeding
        // each result into the next.
        bitmap = runBlocking { transformation.transform(bitmap, Size.ORIGINAL) }
      }
      setImageBitmap(bitmap)
      if (useForeground) {
        setForeground(foregroundDrawable)
      }
    }
  }

  /**
   * A null source shows the shaped background with no image. EmptySource shows the placeholder, or
   * hides the view, and always reports an error to the global listener. Any other source is
   * enqueued to the loader with the shape transformations.
   */
  fun setImage(source: ImageSource<*>?) {
    if (source == null) {
      if (hideWhenEmpty)
        visibility = View.GONE

      applyBackgroundDrawable()
      setImageDrawable(null)
      if (useForeground) {
        setForeground(null)
      }
    } else if (source is ImageSource.EmptySource) {
      try {
        if (!hideWhenEmpty) {
          applyBackgroundDrawable()
          if (useForeground) {
            setForeground(null)
          }
          placeholder?.let { d ->
            synchronized(scaleTypeLock) {
              // The original scale type is saved only once, so showing the placeholder again does
              // not overwrite it with the placeholder's own scale type.
              if (getTag(R.id.original_scale_type) == null) {
                setTag(R.id.original_scale_type, this.scaleType)
              }
            }
            scaleType = d.scaleTypeForRatio()
            setImageDrawable(d)
          }
        } else
          visibility = View.GONE
      } finally {
        // Runs even when the view is hidden, so listeners see an empty source as a failed load.
        // The request exists only to carry this view as the target.
        currentGlobalListener()?.let { listener ->
          val request = ImageRequest.Builder(context)
              .target(this)
              .build()
          listener.onError(request, ErrorResult(null, request, LoadException()))
        }
      }
    } else {
      imageLoader.enqueue(ImageRequest.Builder(context)
                              .transformations(transformations)
                              .data(source.data)
                              .target(object : ImageViewTarget(this) {

                                override fun onSuccess(result: Drawable) {
                                  if (hideWhenEmpty)
                                    this@DesignImageView.visibility = View.VISIBLE
                                  // Clears the drawable only when it is this view's placeholder
                                  // instance. Other drawables are left for super.onSuccess to
                                  // replace.
                                  if (placeholder != null && drawable == placeholder) {
                                    drawable = null
                                  }
                                  // The scale type and background are restored before
                                  // super.onSuccess sets the new drawable, so the image is
                                  // displayed with the caller's settings.
                                  view.restoreScaleType()
                                  view.restoreBackground()
                                  super.onSuccess(result)
                                  if (useForeground) {
                                    view.setForeground(foregroundDrawable)
                                  }
                                }

                                // Does not call super.onStart, so Coil's placeholder is never set,
                                // and the previous drawable stays until success or error.
                                override fun onStart(placeholder: Drawable?) {
                                  if (hideWhenEmpty)
                                    this@DesignImageView.visibility = View.GONE
                                  view.applyBackgroundDrawable()
                                  if (useForeground)
                                    view.setForeground(null)
                                }

                                override fun onError(error: Drawable?) {
                                  if (hideWhenEmpty)
                                    this@DesignImageView.visibility = View.GONE
                                  view.applyBackgroundDrawable()
                                  // Here placeholder is the view's own placeholder field, because
                                  // the parameter is named error.
                                  placeholder?.let { d ->
                                    val target = view
                                    synchronized(target.scaleTypeLock) {
                                      if (target.getTag(R.id.original_scale_type) == null) {
                                        target.setTag(R.id.original_scale_type, target.scaleType)
                                      }
                                    }
                                    view.scaleType = d.scaleTypeForRatio()
                                    drawable = d
                                  }
                                  if (useForeground)
                                    view.setForeground(null)
                                }

                                // Narrows the target's view so the private helpers and locks of
                                // this class can be reached.
                                override val view: DesignImageView
                                  get() = super.view as DesignImageView
                              })
                              .listener(currentGlobalListener())
                              .build())

    }
  }

  class LoadException : Exception()

  /**
   * Does nothing without a placeholder. The scale type is updated only while the placeholder is
   * the shown drawable.
   */
  fun setPlaceholderWidthRatio(ratio: Float) {
    val placeholder = this.placeholder ?: return
    if (placeholder.ratio != ratio) {
      placeholder.ratio = ratio
      // Lays the drawable out again within the bounds from its last onBoundsChange, then redraws
      // it.
      placeholder.applyRatioBounds(placeholder.lastBounds)
      placeholder.invalidateSelf()
    }
    if (drawable == placeholder) {
      scaleType = placeholder.scaleTypeForRatio()
    }
  }

  private fun applyBackgroundDrawable() {
    // A separate flag tag records that the background was replaced, because the saved original may
    // itself be null. It keeps a second call from saving the shaped background as the original.
    this@DesignImageView.backgroundDrawable?.let { d ->
      if (background != d) {
        synchronized(backgroundLock) {
          if (this.getTag(R.id.modified_background) != true) {
            this.setTag(R.id.original_background, background)
            this.setTag(R.id.modified_background, true)
          }
        }
        background = d
      }
    }
  }

  /**
   * Restores the background saved by [applyBackgroundDrawable]
   */
  private fun restoreBackground() {
    synchronized(backgroundLock) {
      if (this.getTag(R.id.modified_background) == true) {
        // The saved background may be null, which clears the background.
        setBackground(getTag(R.id.original_background) as? Drawable)
        this.setTag(R.id.modified_background, false)
        this.setTag(R.id.original_background, null)
      }
    }
  }

  private fun restoreScaleType() {
    synchronized(scaleTypeLock) {
      (getTag(R.id.original_scale_type) as? ScaleType)?.let {
        if (it != scaleType) {
          scaleType = it
        }
      }
      // The tag is always cleared, so a later placeholder saves the scale type current at that
      // time.
      setTag(R.id.original_scale_type, null)
    }
  }

  val transformations: List<Transformation>
    get() {
      // An oval shape wins over any radius, then a nonzero uniform radius, then per-corner radii.
      // With none of these the list is empty and images load unclipped.
      return when {
        shape == GradientDrawable.OVAL -> listOf(
            if (circleCrop) {
              StrokeableCircleCropTransformation(strokeWidth, strokeColor)
            } else {
              BorderedCircleTransformation(strokeWidth, strokeColor)
            })
        cornerRadius != 0.0f -> {
          val cr = this.cornerRadius
          listOf(StrokeableRoundedCornersTransformation(
              cr, cr, cr, cr,
              strokeWidth, strokeColor))
        }
        else -> {
          cornerRadii?.let {
            listOf(StrokeableRoundedCornersTransformation(
                it[0], it[1], it[3], it[2],
                strokeWidth, strokeColor))
          } ?: listOf()
        }
      }
    }

  override fun onLayout(_changed: Boolean, _left: Int, _top: Int, _right: Int, _bottom: Int) {
    super.onLayout(_changed, _left, _top, _right, _bottom)
    if (Build.VERSION.SDK_INT < 23) {
      val data = this.compatState
      // Bounds stay dirty until draw recomputes them, so a later unchanged layout pass does not
      // clear a pending change.
      data.boundsDirty = data.boundsDirty or _changed
    }
  }

  override fun verifyDrawable(who: Drawable): Boolean {
    return if (Build.VERSION.SDK_INT >= 23)
      super.verifyDrawable(who)
    else
      super.verifyDrawable(who) || who == this.compatState.drawable
  }

  override fun jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState()
    if (Build.VERSION.SDK_INT < 23) {
      this.compatState.drawable?.jumpToCurrentState()
    }
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    if (Build.VERSION.SDK_INT < 23) {
      val _d = this.compatState.drawable
      if (_d != null && _d.isStateful) {
        // Keeps the compat foreground's state, such as pressed or focused, in step with the view.
        this.compatState.drawable?.state = this.drawableState
      }
    }
  }

  override fun drawableHotspotChanged(x: Float, y: Float) {
    super.drawableHotspotChanged(x, y)
    if (Build.VERSION.SDK_INT < 23) {
      this.compatState.drawable?.setHotspot(x, y)
    }
  }

  override fun setForegroundGravity(foregroundGravity: Int) {
    if (Build.VERSION.SDK_INT >= 23) {
      super.setForegroundGravity(foregroundGravity)
    } else {
      val data = this.compatState
      if (data.gravity != foregroundGravity) {
        var adjustedForegroundGravity = foregroundGravity
        // A gravity missing a horizontal or vertical part gets START or TOP for it. For example,
        // CENTER_HORIZONTAL becomes CENTER_HORIZONTAL or TOP.
        if ((adjustedForegroundGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
          adjustedForegroundGravity = adjustedForegroundGravity or Gravity.START
        }
        if ((adjustedForegroundGravity and Gravity.VERTICAL_GRAVITY_MASK) == 0) {
          adjustedForegroundGravity = adjustedForegroundGravity or Gravity.TOP
        }
        data.gravity = adjustedForegroundGravity
        if (adjustedForegroundGravity == Gravity.FILL && data.drawable != null) {
          val padding = Rect()
          data.drawable?.getPadding(padding)
        }
        // A new gravity changes where the foreground is placed, so layout is requested.
        this.requestLayout()
      }
    }
  }

  override fun setForeground(drawable: Drawable?) {
    if (Build.VERSION.SDK_INT >= 23) {
      super.setForeground(drawable)
    } else {
      setForegroundCompat(drawable)
    }
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
    if (Build.VERSION.SDK_INT < 23) {
      val data = this.compatState
      data.drawable?.let { foreground ->
        if (data.boundsDirty) {
          data.boundsDirty = false
          // Get the drawable's bounds
          val selfRight = right - left
          val selfBottom = bottom - top
          val drawableBounds = data.bounds
          // fillBounds covers the whole view. Otherwise the area inside the padding is used, and
          // gravity then places the foreground's intrinsic size within it.
          if (data.fillBounds) {
            drawableBounds.set(0, 0, selfRight, selfBottom)
          } else {
            drawableBounds.set(paddingLeft, paddingTop, selfRight - paddingRight, selfBottom - paddingBottom)
          }
          Gravity.apply(data.gravity, foreground.intrinsicWidth, foreground.intrinsicHeight, drawableBounds, data.resolvedBounds)
          foreground.bounds = data.resolvedBounds
        }
        // Drawn after super.draw, so the foreground sits above the image.
        foreground.draw(canvas)
      }
    }
  }

  private fun applyCornerRadius(drawable: GradientDrawable?) {
    // Only rectangles take corner radii. A nonzero uniform radius wins, and each per-corner value
    // is written as the equal x and y radius of one corner.
    if (shape == GradientDrawable.RECTANGLE) {
      cornerRadius.let {
        if (it != 0.0f)
          drawable?.cornerRadius = this.cornerRadius
        else
          cornerRadii?.let {
            drawable?.cornerRadii = floatArrayOf(
                it[0], it[0],
                it[1], it[1],
                it[2], it[2],
                it[3], it[3])
          }
      }
    }
  }

  /**
   * Edit mode never notifies listeners, so globalListener need not be assigned in the layout
   * editor.
   */
  private fun currentGlobalListener() = if (isInEditMode) null else globalListener.orElse(null)

  /** The foreground of the views before API 23, which have none of their own. */
  private class CompatForegroundState {
    var drawable: Drawable? = null
    var gravity: Int = Gravity.FILL
    var fillBounds: Boolean = true
    var boundsDirty: Boolean = false
    val bounds = Rect()
    val resolvedBounds = Rect()
  }

  /**
   * Every access to this state is behind an API check below 23, so on newer versions it is never
   * created.
   */
  private val compatState by lazy { CompatForegroundState() }

  private fun setForegroundCompat(drawable: Drawable?) {
    val state = compatState
    // Setting the same instance again is a no-op.
    if (state.drawable === drawable) return
    state.drawable?.let {
      // The old drawable is detached from this view so it no longer invalidates or schedules on
      // it.
      it.callback = null
      unscheduleDrawable(it)
    }
    state.drawable = drawable
    state.boundsDirty = true
    if (drawable != null) {
      // The new drawable gets this view as its callback and its current state. Its bounds are
      // marked dirty so the next draw places it.
      drawable.callback = this
      if (drawable.isStateful) drawable.state = drawableState
    }
    requestLayout()
    invalidate()
  }

  companion object {
    /** The foreground attributes read before API 23: drawable, gravity, tint. */
    private val compatImageAttrs = intArrayOf(android.R.attr.foreground, android.R.attr.foregroundGravity, android.R.attr.foregroundTint)
  }

}
