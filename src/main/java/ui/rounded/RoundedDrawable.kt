/*
 * Draws a rectangle filled with a state-dependent color, rounded either by one radius or by eight
 * per-corner radii, and overlays a band strokeWidth wide in a second color along one side chosen
 * by gravity. All sizes and colors live in RoundedDrawableState, which drawables built from it
 * share until mutate() gives one a copy; applyTheme() and the copying constructor rescale its
 * sizes to the target density. The per-corner fill path and the side band are cached and rebuilt
 * by rebuildPaths() only after a bounds or level change marks them dirty. draw(), getOutline() and
 * getPadding() all read the same state. Paint colors are refreshed on construction, theme,
 * mutation and state changes, while the drawable alpha and color filter are applied to the paints
 * only for the length of each draw.
 */
package ui.rounded

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import kotlin.math.roundToInt
import reflection.findMethod

/**
 * A drawable that can display both a solid color fill and a color stroke.
 */
class RoundedDrawable(stateParam: RoundedDrawableState) : Drawable() {
    /**
     * Replaced by a private copy on the first mutate(); until then it may be shared with other
     * drawables built from the same constant state.
     */
    private var state: RoundedDrawableState
    private val fillPaint: Paint
    private val borderPaint: Paint
    /**
     * Draws the band when there is no fill; its alpha is also the base alpha for borderPaint in
     * draw(), since both border paints always get the same stroke color.
     */
    private val fallbackPaint: Paint

    /**
     * Drawable-level alpha, 0..255, combined with each paint's own alpha in draw() and
     * getOutline() rather than stored in the paints.
     */
    private var alpha = 0xFF
    private var colorFilter: ColorFilter? = null
    /**
     * Set by bounds and level changes; while false, rebuildPaths() keeps the cached clipPath,
     * borderRect, radii and borderPath.
     */
    private var dirty = true
    private var mutated = false

    private val clipPath = Path()
    private val borderPath = Path()
    private val boundsRect = RectF()
    private val borderRect = RectF()
    /**
     * Radii in Path.addRoundRect order: x then y for top-left, top-right, bottom-right and
     * bottom-left.
     */
    private val radii = FloatArray(8)
    /**
     * Set by applyGravity(): true when the band is drawn as borderPath with rounded outer corners,
     * false when it is the plain borderRect.
     */
    private var usePath = false

    init {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fallbackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        this.state = stateParam

        // Paints start with the colors for the current drawable state; without this they keep
        // Paint's default color until a state change.
        updateColors()
    }

    /**
     * Synchronized on the drawable, so two callers cannot rebuild the cached geometry at the same
     * time.
     */
    @Synchronized
    fun rebuildPaths() {
        val s = state
        val cornerRadii = s.cornerRadii
        val cornerRadius = s.cornerRadius
        val strokeWidth = s.strokeWidth
        // START and END resolve to LEFT or RIGHT for the current layout direction.
        val gravity = Gravity.getAbsoluteGravity(s.gravity, layoutDirection)

        if (dirty) {
            boundsRect.set(bounds)

            // The clip path is only needed for per-corner fills; a single radius is drawn directly
            // with drawRoundRect().
            if (hasFill() && cornerRadii != null) {
                clipPath.reset()
                clipPath.addRoundRect(boundsRect, cornerRadii, Path.Direction.CW)
            }

            if (hasStroke()) {
                // The radii are copied rather than referenced, so applyGravity() can zero some of
                // them without changing the state's array.
                if (cornerRadii == null && cornerRadius == 0f) {
                    radii.fill(0f)
                } else if (cornerRadii != null) {
                    System.arraycopy(cornerRadii, 0, radii, 0, cornerRadii.size)
                } else {
                    // Clamped to half the shorter side: radius 40 on 100x60 bounds becomes 30.
                    val radius = minOf(cornerRadius, minOf(boundsRect.width(), boundsRect.height()) * .5f)
                    radii.fill(radius)
                }

                // The band starts as the whole bounds, and applyGravity() shrinks it to a strip
                // along one side.
                borderRect.set(boundsRect)

                applyGravity(strokeWidth, gravity)
            }

            // Cleared only after a full pass, so the next bounds or level change forces a
            // recompute.
            dirty = false
        }
    }

    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)

        val s = state

        // A densityDpi of 0 resolves to DENSITY_DEFAULT.
        val targetDensity = resolveDensity(t.resources, 0)
        val oldDensity = s.targetDensity
        if (oldDensity != targetDensity) {
            s.targetDensity = targetDensity
            // Rescales the state in place, so every drawable sharing it sees the new sizes.
            s.rescale(oldDensity, targetDensity)
        }

        updateColors()
    }

    fun hasFill() = state.fillColor != null
    /**
     * A stroke width of 0 or less counts as no stroke in drawing, padding and path rebuilding.
     */
    fun hasStroke() = state.strokeColor != null && state.strokeWidth > 0

    override fun draw(canvas: Canvas) {
        if (!hasFill() && !hasStroke()) {
            return
        }

        boundsRect.set(bounds)

        if (boundsRect.isEmpty) {
            return
        }

        val prevFillAlpha = fillPaint.alpha
        // Maps the drawable alpha from 0..255 to 0..256 so 255 leaves the paint unchanged; paint
        // alpha 255 with drawable alpha 128 gives 255*129 shr 8 = 128.
        val currFillAlpha = (prevFillAlpha * (alpha + (alpha shr 7))) shr 8
        // The stroke alpha is read only from fallbackPaint; borderPaint gets the same value and is
        // restored to it afterwards.
        val prevBorderAlpha = fallbackPaint.alpha
        val currBorderAlpha = (prevBorderAlpha * (alpha + (alpha shr 7))) shr 8

        val s = state

        fillPaint.alpha = currFillAlpha
        borderPaint.alpha = currBorderAlpha
        fallbackPaint.alpha = currBorderAlpha

        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        fallbackPaint.colorFilter = colorFilter

        val cornerRadii = s.cornerRadii

        // Per-corner radii use the cached paths, radius 0 draws plain rects, and any other radius
        // fills with drawRoundRect() and takes the band from the cached geometry.
        if (cornerRadii != null) {
            rebuildPaths()

            if (hasFill()) {
                canvas.drawPath(clipPath, fillPaint)
            }

            if (hasStroke()) {
                // With a fill, borderPaint draws the band over it; without one, fallbackPaint
                // does.
                val paint = if (hasFill()) borderPaint else fallbackPaint

                if (!usePath) {
                    canvas.drawRect(borderRect, paint)
                } else {
                    canvas.drawPath(borderPath, paint)
                }
            }
        } else if (s.cornerRadius == 0f) {
            if (hasFill()) {
                canvas.drawRect(boundsRect, fillPaint)
            }

            if (hasStroke()) {
                rebuildPaths()

                val paint = if (hasFill()) borderPaint else fallbackPaint
                canvas.drawRect(borderRect, paint)
            }
        } else {
            if (hasFill()) {
                // Same clamp as in rebuildPaths(), recomputed on each draw because this case
                // caches no fill path.
                val radius = minOf(s.cornerRadius, minOf(boundsRect.width(), boundsRect.height()) * .5f)
                canvas.drawRoundRect(boundsRect, radius, radius, fillPaint)
            }

            if (hasStroke()) {
                rebuildPaths()

                val paint = if (hasFill()) borderPaint else fallbackPaint

                if (!usePath) {
                    canvas.drawRect(borderRect, paint)
                } else {
                    canvas.drawPath(borderPath, paint)
                }
            }
        }

        // Restores the paint alphas so the next draw scales from the unmodified values.
        fillPaint.alpha = prevFillAlpha
        borderPaint.alpha = prevBorderAlpha
        fallbackPaint.alpha = prevBorderAlpha
    }

    /**
     * Picks colors for the drawable's current state set, using 0 when a list has no matching
     * entry; a null list leaves that paint's color unchanged.
     */
    fun updateColors() {
        val s = state
        val enabledState = getState()

        val newFillColor = s.fillColor?.getColorForState(enabledState, 0)

        if (newFillColor != null) {
            fillPaint.color = newFillColor
        }

        val newStrokeColor = s.strokeColor?.getColorForState(enabledState, 0)

        if (newStrokeColor != null) {
            fallbackPaint.color = newStrokeColor
            borderPaint.color = newStrokeColor
        }
    }

    override fun getConstantState(): ConstantState {
        // Records the drawable's changing configurations in the state before handing it out.
        state.changingConfigs = changingConfigurations
        return state
    }

    override fun getOutline(outline: Outline) {
        val s = state

        val r = bounds

        // Outline alpha is the fill's effective alpha as a 0..1 fraction, or 0 when there is no
        // fill.
        val alpha = if (hasFill()) {
            val prevFillAlpha = fillPaint.alpha
            val currFillAlpha = (prevFillAlpha * (alpha + (alpha shr 7))) shr 8
            currFillAlpha / 255f
        } else 0f

        outline.setAlpha(alpha)

        val cornerRadii = s.cornerRadii

        if (cornerRadii != null) {
            rebuildPaths()

            // Outline.setPath() exists from API 30; older releases only offer setConvexPath().
            if (Build.VERSION.SDK_INT >= 30) {
                outline.setPath(clipPath)
            } else {
                outline.setConvexPath(clipPath)
            }
        } else {
            val cornerRadius = s.cornerRadius

            // A negative radius gives a plain rect; 0 and above give a round rect clamped to half
            // the shorter side.
            if (cornerRadius >= 0) {
                val radius = minOf(cornerRadius, minOf(r.width(), r.height()) * .5f)
                outline.setRoundRect(r, radius)
            } else {
                outline.setRect(r)
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun getPadding(padding: Rect): Boolean {
        // The base call clears the padding, so every side except the stroke side reports 0.
        super.getPadding(padding)

        val s = state

        if (!hasStroke()) {
            return false
        }

        // Truncated to whole pixels: a 2.7 stroke pads by 2.
        val strokeWidth = s.strokeWidth.toInt()

        // Before API 23 the layout direction is looked up by name through reflection; any
        // exception falls back to 0, which is left-to-right.
        val layoutDirection = if (Build.VERSION.SDK_INT >= 23) {
            layoutDirection
        } else try {
            findMethod(Drawable::class.java, "getLayoutDirection")!!
            .invoke(this) as Int
        } catch (e: Exception) {
            0
        }

        val gravity = Gravity.getAbsoluteGravity(s.gravity, layoutDirection)

        // Only the stroke's side gets padding, matching where applyGravity() places the band.
        if (gravity == Gravity.START || gravity == Gravity.LEFT) {
            padding.left = strokeWidth
        } else if (gravity == Gravity.END || gravity == Gravity.RIGHT) {
            padding.right = strokeWidth
        } else if (gravity == Gravity.TOP) {
            padding.top = strokeWidth
        } else if (gravity == Gravity.BOTTOM) {
            padding.bottom = strokeWidth
        }

        return true
    }

    override fun isStateful(): Boolean {
        val s = state

        // Stateful when either color list is, so that onStateChange() is called when the state set
        // changes.
        return super.isStateful() || (s.fillColor?.isStateful == true) || (s.strokeColor?.isStateful == true)
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        var dirty = false

        val s = state
        val newFillColor = s.fillColor?.getColorForState(stateSet, 0)

        // A change is recorded when the paint's color differs from the list's color for stateSet;
        // both border paints are then updated together.
        if (fillPaint.color != newFillColor) {
            if (newFillColor != null) {
                fillPaint.color = newFillColor
            }
            dirty = true
        }

        val newStrokeColor = s.strokeColor?.getColorForState(stateSet, 0)

        if (fallbackPaint.color != newStrokeColor) {
            if (newStrokeColor != null) {
                fallbackPaint.color = newStrokeColor
                borderPaint.color = newStrokeColor
            }
            dirty = true
        }

        if (dirty) {
            // Redraws only when something changed; the returned value reports that change.
            invalidateSelf()
            return true
        }

        return false
    }

    // Rebuilds the border cached paths to add a specific stroke width to a specific gravity side
    @SuppressLint("RtlHardcoded")
    fun applyGravity(strokeWidth: Float, gravity: Int) {
        // Works on borderRect and radii, which rebuildPaths() resets to the bounds and the source
        // radii just before calling this.
        val rect = borderRect
        val radii = radii

        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            // A path is used only if both outer corners on this side have a nonzero x radius; the
            // opposite side's radii are then zeroed so the strip's inner edge has square corners.
            usePath = radii[0] != 0f && radii[6] != 0f

            // With bounds 0..100 wide and a stroke of 4, the band runs from x 0 to 4.
            rect.right = rect.left + strokeWidth

            if (usePath) {
                radii[2] = 0f
                radii[3] = 0f
                radii[4] = 0f
                radii[5] = 0f
            }
        } else if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            usePath = radii[2] != 0f && radii[4] != 0f

            rect.left = rect.right - strokeWidth

            if (usePath) {
                radii[0] = 0f
                radii[1] = 0f
                radii[6] = 0f
                radii[7] = 0f
            }
        } else if (gravity == Gravity.TOP) {
            usePath = radii[0] != 0f && radii[2] != 0f

            rect.bottom = rect.top + strokeWidth

            if (usePath) {
                radii[4] = 0f
                radii[5] = 0f
                radii[6] = 0f
                radii[7] = 0f
            }
        } else if (gravity == Gravity.BOTTOM) {
            usePath = radii[4] != 0f && radii[6] != 0f

            rect.top = rect.bottom - strokeWidth

            if (usePath) {
                radii[0] = 0f
                radii[1] = 0f
                radii[2] = 0f
                radii[3] = 0f
            }
        }

        // When usePath is false, borderPath keeps its previous contents and draw() uses
        // borderRect.
        if (usePath) {
            borderPath.reset()
            borderPath.addRoundRect(rect, radii, Path.Direction.CW)
        }
    }

    override fun getAlpha() = alpha
    override fun getColorFilter() = colorFilter
    /**
     * Corners, a missing fill or a single-side stroke can leave parts of the bounds transparent.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun mutate(): Drawable {
        // Copies the state once, with null resources so the density stays the same. The color
        // lists are still shared.
        if (!mutated && super.mutate() == this) {
            state = RoundedDrawableState(state, resources = null)
            updateColors()
            mutated = true
        }

        return this
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The cached geometry depends on bounds, so the next rebuildPaths() recomputes it.
        dirty = true
    }

    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)
        // Returns true for every level, so each level change counts as a visible change.
        dirty = true
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != this.alpha) {
            this.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    companion object {
        /**
         * Uses the resources' density, else parentDensity; a result of 0 becomes DENSITY_DEFAULT,
         * so a density resolved here is never 0, which matters because rescale() divides by it.
         */
        fun resolveDensity(r: Resources?, parentDensity: Int): Int {
            val densityDpi = r?.displayMetrics?.densityDpi ?: parentDensity
            return if (densityDpi == 0) DisplayMetrics.DENSITY_DEFAULT else densityDpi
        }
    }

    /**
     * Serves as the ConstantState, so drawables made by newDrawable() share one instance until
     * mutate() copies it.
     */
    class RoundedDrawableState : ConstantState {
        val fillColor: ColorStateList?
        val strokeColor: ColorStateList?
        var strokeWidth: Float
        val gravity: Int
        var cornerRadius: Float
        /**
         * When non-null, takes precedence over cornerRadius in draw(), getOutline() and
         * rebuildPaths().
         */
        val cornerRadii: FloatArray?
        var targetDensity: Int
        var changingConfigs: Int = 0

        constructor(
            fillColor: ColorStateList?,
            strokeColor: ColorStateList?,
            strokeWidth: Float,
            gravity: Int,
            cornerRadius: Float,
            cornerRadii: FloatArray?
        ) {
            this.fillColor = fillColor
            this.strokeColor = strokeColor
            this.strokeWidth = strokeWidth
            this.gravity = gravity
            this.cornerRadius = cornerRadius
            this.cornerRadii = cornerRadii
            // New states treat their sizes as given at DENSITY_DEFAULT.
            targetDensity = DisplayMetrics.DENSITY_DEFAULT
        }

        /**
         * Copies orig with its own copy of cornerRadii, so rescaling leaves orig untouched, then
         * converts the sizes to the density of resources, or keeps orig's density when resources
         * is null.
         */
        constructor(orig: RoundedDrawableState, resources: Resources?) : this(
            orig.fillColor,
            orig.strokeColor,
            orig.strokeWidth,
            orig.gravity,
            orig.cornerRadius,
            orig.cornerRadii?.copyOf()
        ) {
            changingConfigs = orig.changingConfigs

            val density = resolveDensity(resources, orig.targetDensity)
            targetDensity = density

            val origDensity = orig.targetDensity
            if (origDensity != density) {
                rescale(origDensity, density)
            }
        }

        /**
         * Scales sizes linearly: a strokeWidth of 4 going from 160 to 320 becomes 8. Zero and
         * negative widths and radii are left as they are.
         */
        fun rescale(fromDensity: Int, toDensity: Int) {
            if (strokeWidth > 0) {
                strokeWidth = strokeWidth * toDensity / fromDensity
            }

            if (cornerRadius > 0) {
                cornerRadius = cornerRadius * toDensity / fromDensity
            }

            if (cornerRadii != null) {
                cornerRadii.forEachIndexed { i, _ ->
                    var dimen = cornerRadii[i].toInt()
                    if (dimen != 0 && fromDensity != toDensity) {
                        val resizedDimen = ((toDensity * dimen).toFloat() / fromDensity).roundToInt()

                        // A nonzero radius never scales to 0: radius 1 going from 480 to 160 gives
                        // 0.33, which rounds to 0 and is kept as 1.
                        dimen = if (resizedDimen != 0) resizedDimen else if (dimen > 0) 1 else -1
                    }

                    cornerRadii[i] = dimen.toFloat()
                }
            }
        }

        override fun newDrawable() = RoundedDrawable(this)
        /**
         * Copies the state only when res resolves to a different density; otherwise the new
         * drawable shares this state.
         */
        override fun newDrawable(res: Resources?) = RoundedDrawable(
            if (resolveDensity(res, targetDensity) != targetDensity) {
                RoundedDrawableState(this, res)
            } else this
        )

        override fun getChangingConfigurations(): Int {
            // ColorStateList.getChangingConfigurations() exists only from API 23, so older
            // releases report only the stored value.
            return if (Build.VERSION.SDK_INT >= 23) {
                changingConfigs or
                        (fillColor?.changingConfigurations ?: 0) or
                        (strokeColor?.changingConfigurations ?: 0)
            } else changingConfigs
        }
    }
}
