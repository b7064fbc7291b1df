/*
 * Provides an ImageView that loads images through Coil. It shows a shaped placeholder background
 * while loading, can show an error drawable, and can lay a dark top-to-bottom gradient over loaded
 * images. It also applies a circle crop or rounded corners, all configured from styled attributes.
 * setImage builds a request whose target saves the view's original background and scale type in
 * view tags before changing them, and restores both on success. Below API 23, the foreground is
 * drawn by hand through the state returned by getForegroundState: layout and size changes mark its
 * bounds dirty, and draw recomputes them.
 */
package com.gardenor.food.util.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.enki.Enki750g.R
import core.lib.app.util.hasValues
import core.lib.app.util.image.BaseImageView
import core.lib.app.util.image.Image
import core.lib.app.view.getForegroundState
import core.lib.ui.foreground.ForegroundHelper

class CustomImageView : BaseImageView {

    /**
     * Must be assigned before setImage is called, or the enqueue call throws for an uninitialized
     * lateinit property.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Default placeholder colour; styleable index 9 overrides it when set.
     */
    private var placeholderBackground = ContextCompat.getColorStateList(context, R.color.placeholder_background_color)
    private var showPlaceholder = true
    private var placeholderRes = R.drawable.ic_placeholder_logo

    /**
     * Used as the view background while a load is pending or has failed; stays null when nothing
     * calls for a shaped or coloured placeholder.
     */
    private var placeholderDrawable: Drawable? = null
    /**
     * Passed to n when a load fails; null when placeholders are off or no resource is set.
     */
    private var errorDrawable: Drawable? = null
    private var foregroundDrawable: Drawable? = null

    private var centerInsideOnError = true
    /**
     * Each lock guards a read-then-write of a tag pair, so the first saved original value is not
     * overwritten.
     */
    private val scaleTypeLock = Any()
    private val backgroundLock = Any()

    /**
     * 0 is GradientDrawable.RECTANGLE, the default shape.
     */
    private var shape = 0

    /**
     * A uniform radius takes precedence over per-corner radii, both here and in the Coil
     * transformation.
     */
    private var cornerRadius: Float? = null
    private var cornerRadii: FloatArray? = null

    private var foregroundEnabled = false

    companion object {

        /**
         * Per-corner radii are read only when typedArray.hasValues accepts all these indices.
         */
        private val cornerAttrIndices = intArrayOf(6, 7, 3, 4)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ForegroundHelper.readAttributes(this, attrs, 0, 0)
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)

        shape = typedArray.getInt(8, shape)

        // The uniform radius at index 5 wins; per-corner values are looked at only when it is
        // absent.
        if (typedArray.hasValue(5)) {
            cornerRadius = typedArray.getDimension(5, 0f)
        } else {
            if (typedArray.hasValues(*cornerAttrIndices)) {
                // Stored in GradientDrawable corner order (top-left, top-right, bottom-right,
                // bottom-left). Indices 4 and 3 fill slots 2 and 3, swapped relative to
                // cornerAttrIndices.
                cornerRadii = floatArrayOf(
                    typedArray.getDimension(6, 0f),
                    typedArray.getDimension(7, 0f),
                    typedArray.getDimension(4, 0f),
                    typedArray.getDimension(3, 0f)
                )
            }
        }

        // getColorStateList returns null when the attribute is unset, so the elvis keeps the
        // default.
        placeholderBackground = typedArray.getColorStateList(9) ?: placeholderBackground
        showPlaceholder = typedArray.getBoolean(2, showPlaceholder)
        placeholderRes = typedArray.getResourceId(10, placeholderRes)
        foregroundEnabled = typedArray.getBoolean(1, foregroundEnabled)
        centerInsideOnError = typedArray.getBoolean(0, centerInsideOnError)

        // Every attribute has already been read; the typed array must not be touched after
        // recycling.
        typedArray.recycle()

        // A GradientDrawable is built for any non-rectangle shape, any corner radius, or any
        // background colour.
        placeholderDrawable = if (shape != 0 || cornerRadii != null || cornerRadius != null || placeholderBackground != null) {
            GradientDrawable().apply {
                // The qualifier is required: inside apply, a bare shape would resolve to the
                // drawable's own property.
                shape = this@CustomImageView.shape

                color = placeholderBackground

                applyCornerRadius(this)
            }
        } else {
            null
        }

        // A placeholderRes of 0 means no resource, so no error drawable is loaded.
        errorDrawable = if (showPlaceholder && placeholderRes != 0) {
            AppCompatResources.getDrawable(context, placeholderRes)
        } else {
            null
        }

        // Three evenly spaced colours fade from black_50 at the top to fully transparent at the
        // vertical midpoint, and stay transparent down to the bottom.
        val foregroundGd = if (foregroundEnabled) {
            GradientDrawable().apply {
                shape = this@CustomImageView.shape

                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                setColors(intArrayOf(ContextCompat.getColor(context, R.color.black_50), 0, 0))

                applyCornerRadius(this)
            }
        } else {
            null
        }

        // Attached only after a successful load; onStart and onError remove it again.
        foregroundDrawable = foregroundGd
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // From API 23 the platform draws the foreground itself; below that it is painted here,
        // after the image so it sits on top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val state = getForegroundState(this)
            val foreground = state.drawable

            if (foreground != null) {
                // Bounds are recomputed only after onLayout or onSizeChanged set the flag, and the
                // flag is cleared so later frames reuse overlayBounds.
                if (state.boundsChanged) {
                    state.boundsChanged = false

                    // right - left gives the view's own width, so the rectangles are in local
                    // coordinates starting at 0,0.
                    val w = right - left
                    val h = bottom - top

                    if (state.insidePadding) {
                        state.selfBounds.set(0, 0, w, h)
                    } else {
                        state.selfBounds.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
                    }

                    // Positions the drawable's intrinsic size inside selfBounds according to the
                    // foreground gravity and writes the result into overlayBounds.
                    Gravity.apply(state.gravity, foreground.intrinsicWidth, foreground.intrinsicHeight, state.selfBounds, state.overlayBounds)

                    foreground.bounds = state.overlayBounds
                }

                foreground.draw(canvas)
            }
        }
    }

    /**
     * Forwards touch hotspots so ripple-style foregrounds below API 23 track the finger.
     */
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getForegroundState(this).drawable?.setHotspot(x, y)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only stateful drawables are handed the view's state, such as pressed or focused.
            if (getForegroundState(this).drawable?.isStateful == true) {
                getForegroundState(this).drawable?.setState(drawableState)
            }
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getForegroundState(this).drawable?.jumpToCurrentState()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The OR keeps a pending flag set until draw consumes it, so a later layout pass with
            // changed false cannot clear it.
            getForegroundState(this).boundsChanged = changed or getForegroundState(this).boundsChanged
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getForegroundState(this).boundsChanged = true
        }
    }

    override fun setForeground(foreground: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            super.setForeground(foreground)
        } else {
            // Setting the same drawable again is a no-op.
            if (foreground != getForegroundState(this).drawable) {
                // The old drawable is detached and unscheduled so it can no longer invalidate or
                // animate this view.
                getForegroundState(this).drawable?.let { currentForeground ->
                    currentForeground.callback = null
                    unscheduleDrawable(currentForeground)
                }
            
                getForegroundState(this).drawable = foreground

                if (foreground != null) {
                    // Without this, draw() would be skipped and the foreground never painted; it
                    // stays on without a foreground too, as the image itself must still be drawn.
                    setWillNotDraw(false)
                    // With the callback set, the drawable's invalidations reach this view;
                    // verifyDrawable also accepts it.
                    foreground.callback = this
                    if (foreground.isStateful) {
                        foreground.setState(drawableState)
                    }
                    if (getForegroundState(this).gravity == 119) {
                        foreground.getPadding(Rect())
                    }
                } else {
                    setWillNotDraw(false)
                }

                requestLayout()
                // invalidate forces a redraw so the new foreground, or its removal, shows right
                // away.
                invalidate()
            }
        }
    }

    override fun setForegroundGravity(foregroundGravity: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            super.setForegroundGravity(foregroundGravity)
        } else {
            if (getForegroundState(this).gravity != foregroundGravity) {
                var gravity = foregroundGravity
    
                // A gravity with no horizontal part gets START, and one with no vertical part gets
                // TOP. For example, Gravity.BOTTOM becomes BOTTOM or START.
                if ((gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                    gravity = gravity or Gravity.START
                }
    
                if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                    gravity = gravity or Gravity.TOP
                }
    
                getForegroundState(this).gravity = gravity

                if (gravity == 119 && getForegroundState(this).drawable != null) {
                    val rect = Rect()
                    getForegroundState(this).drawable?.getPadding(rect)
                }

                requestLayout()
            }
        }
    }

    /**
     * A null image leaves the current drawable, background and scale type untouched.
     */
    fun setImage(image: Image?) {
        if (image != null) {
            val request = ImageRequest.Builder(context)
                .data(image.url)
                .target(this)
                .target(
                    object : ImageViewTarget(this) {

                        // Narrowed to CustomImageView so its own setForeground is called.
                        override val view get() = super.view as CustomImageView

                        // The placeholder argument is not used; the shaped background is the
                        // placeholder instead, and the gradient is removed so it does not darken
                        // it.
                        override fun onStart(placeholder: Drawable?) {
                            applyPlaceholderBackground()

                            if (foregroundEnabled) {
                                view.setForeground(null)
                            }
                        }

                        override fun onError(error: Drawable?) {
                            applyPlaceholderBackground()

                            if (showPlaceholder) {
                                if (centerInsideOnError) {
                                    synchronized(scaleTypeLock) {
                                        // The original is saved only once. For example, if a
                                        // FIT_XY view fails twice, the tag still holds FIT_XY, and
                                        // onSuccess restores it rather than CENTER_INSIDE.
                                        if (view.getTag(R.id.original_scale_type) == null) {
                                            view.setTag(R.id.original_scale_type, view.scaleType)
                                        }
                                    }

                                    view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                }

                                // errorDrawable may be null here when placeholderRes is 0.
                                n(errorDrawable)
                            }

                            if (foregroundEnabled) {
                                this@CustomImageView.setForeground(null)
                            }
                        }

                        override fun onSuccess(result: Drawable) {
                            // n(null) is called only when the current drawable is errorDrawable.
                            if (errorDrawable != null && view.drawable == errorDrawable) {
                                n(null)
                            }

                            view.apply {
                                synchronized(scaleTypeLock) {
                                    (getTag(R.id.original_scale_type) as? ImageView.ScaleType)?.let { originalScaleType ->
                                        if (originalScaleType != scaleType) {
                                            scaleType = originalScaleType
                                        }
                                    }

                                    // The tag is cleared so the next failure records a fresh
                                    // original.
                                    setTag(R.id.original_scale_type, null)
                                }
                            }

                            view.apply {
                                synchronized(backgroundLock) {
                                    // The comparison with true is needed because getTag returns
                                    // Any?, and it skips views whose background was never
                                    // replaced.
                                    if (getTag(R.id.modified_background) == true) {
                                        background =
                                            getTag(R.id.original_background) as? Drawable
                                        setTag(R.id.modified_background, false)
                                        setTag(R.id.original_background, null)
                                    }
                                }
                            }

                            // Runs after the background and scale type are restored, so the result
                            // is shown with the view's own settings.
                            n(result)

                            if (foregroundEnabled) {
                                (view).setForeground(foregroundDrawable)
                            }
                        }

                        private fun applyPlaceholderBackground() {
                            // Nothing happens when there is no placeholder or it is already set.
                            // onError after onStart therefore neither re-saves nor re-assigns it.
                            if (placeholderDrawable != null && view.background != placeholderDrawable) {
                                view.apply {
                                    synchronized(backgroundLock) {
                                        // Only the first swap records the original, so the
                                        // placeholder itself is never saved as the original
                                        // background.
                                        if (getTag(R.id.modified_background) != true) {
                                            setTag(R.id.original_background, background)
                                            setTag(R.id.modified_background, true)
                                        }
                                    }
                                }

                                view.background = placeholderDrawable
                            }
                        }
                    }
                )
                .let {
                    // Local copies let the mutable fields be smart-cast to non-null.
                    val cornerRadius = cornerRadius
                    val cornerRadii = cornerRadii

                    when {
                        // An oval shape always gets a circle crop, and any corner radii are
                        // ignored. With no shape or radii, no transformation is added.
                        shape == GradientDrawable.OVAL -> {
                            it.transformations(CircleCropTransformation())
                        }

                        cornerRadius != null -> {
                            it.transformations(
                                RoundedCornersTransformation(
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius,
                                    cornerRadius
                                )
                            )
                        }

                        cornerRadii != null -> {
                            // Coil takes topLeft, topRight, bottomLeft, bottomRight, so slots 3
                            // and 2 are swapped to match the stored GradientDrawable order.
                            it.transformations(
                                RoundedCornersTransformation(
                                    cornerRadii[0],
                                    cornerRadii[1],
                                    cornerRadii[3],
                                    cornerRadii[2]
                                )
                            )
                        }
                    }

                    it.build()
                }

            // Loads run asynchronously, and results arrive through the target callbacks above.
            imageLoader.enqueue(request)
        }
    }

    override fun verifyDrawable(who: Drawable) =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> super.verifyDrawable(who)
            else -> super.verifyDrawable(who) || who == getForegroundState(this).drawable
        }

    private fun applyCornerRadius(gradientDrawable: GradientDrawable) {
        // Corner radii apply only to rectangles; other shapes keep their own outline.
        if (shape == GradientDrawable.RECTANGLE) {
            val cornerRadius = cornerRadius
            val cornerRadii = cornerRadii

            when {
                cornerRadius != null -> {
                    gradientDrawable.cornerRadius = cornerRadius
                }

                cornerRadii != null -> {
                    // GradientDrawable expects an x and a y radius per corner, so each value is
                    // doubled. For example, [8, 8, 0, 0] becomes [8, 8, 8, 8, 0, 0, 0, 0], which
                    // rounds only the top two corners.
                    gradientDrawable.cornerRadii = floatArrayOf(
                        cornerRadii[0],
                        cornerRadii[0],
                        cornerRadii[1],
                        cornerRadii[1],
                        cornerRadii[2],
                        cornerRadii[2],
                        cornerRadii[3],
                        cornerRadii[3]
                    )
                }
            }
        }
    }
}
