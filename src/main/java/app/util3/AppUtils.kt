/*
 * Groups independent helpers in one object: converters that turn loosely typed property values
 * into a Boolean or a positive Int or Long, Compose helpers for content descriptions, alpha and
 * size callbacks, a bitmap byte-size estimate, MediaFormat setters, a lenient "%s" formatter, a
 * rethrow for StoreResponse errors, and arrays of attribute ids. No method depends on another,
 * except formatLenient, which passes each argument through lenientToString. Nothing is called in a
 * required order, and the only state is the attribute arrays, created once with the object.
 */
package app.util3

import android.graphics.Bitmap
import android.media.MediaFormat
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged as onSizeChangedModifier
import com.dropbox.android.external.store4.StoreResponse
import com.enki.Enki750g.R
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger

internal object AppUtils {
    /**
     * The property name appears only in error messages. Note the parameter order: value first,
     * then name, which is the reverse of toPositiveInt and toPositiveLong.
     */
    fun toBooleanProperty(
        propertyValue: Any?,
        propertyName: String,
    ): Boolean = when (propertyValue) {
        // A missing value counts as false rather than as an error.
        null -> false
        is Boolean -> propertyValue
        is String ->
            when {
                // Matching ignores case, so "TRUE" and "False" are accepted. "yes", "1" and
                // strings with surrounding spaces reach the throwing branch, and so do non-String,
                // non-Boolean values such as the Int 1.
                propertyValue.equals("false", ignoreCase = true) -> false
                propertyValue.equals("true", ignoreCase = true) -> true
                else -> throw IllegalArgumentException("Invalid String value for property '" + propertyName + "': expected Boolean value.")
            }
        else -> throw IllegalArgumentException("Invalid value type (" + propertyValue.javaClass + ") for property '" + propertyName + "': expected Boolean value.")
    }

    @Throws(IllegalArgumentException::class)
    fun toPositiveInt(
        propertyName: String,
        propertyValue: Any?,
    ): Int {
        // A Number is truncated toward zero, so 2.9 gives 2 and 0.5 gives 0. A String must be a
        // plain integer with no spaces or decimal point, so "3.0" and " 5" throw.
        val valueAsInt: Int = when (propertyValue) {
            // Null becomes 0, so a missing value is rejected by the minimum check below with
            // "minimum is 1" rather than with a type error.
            null -> 0
            is Number -> propertyValue.toInt()
            is String ->
                try {
                    (propertyValue as String).toInt()
                } catch (numberFormatException: NumberFormatException) {
                    throw IllegalArgumentException("Invalid String value for property '" + propertyName + "': expected a number (Integer).")
                }
            else -> throw IllegalArgumentException("Invalid value type (" + propertyValue.javaClass + ") for property '" + propertyName + "': expected Integer value.")
        }

        // Zero and negative results from any branch throw here, so a successful return is always
        // at least 1.
        if (valueAsInt < 1) {
            throw IllegalArgumentException("Invalid numeric value (" + valueAsInt + ") for property '" + propertyName + "': minimum is 1.")
        }

        return valueAsInt
    }

    @Throws(IllegalArgumentException::class)
    fun toPositiveLong(
        propertyName: String,
        propertyValue: Any?,
    ): Long {
        // Follows the same rules as toPositiveInt at Long width. A Double beyond the Long range
        // saturates through toLong instead of failing.
        val valueAsLong: Long = when (propertyValue) {
            null -> 0L
            is Number -> propertyValue.toLong()
            is String ->
                try {
                    propertyValue.toLong()
                } catch (numberFormatException: NumberFormatException) {
                    throw IllegalArgumentException("Invalid String value for property '" + propertyName + "': expected a number (Long).")
                }
            else -> throw IllegalArgumentException("Invalid value type (" + propertyValue.javaClass + ") for property '" + propertyName + "': expected Long value.")
        }

        if (valueAsLong < 1) {
            throw IllegalArgumentException("Invalid numeric value (" + valueAsLong + ") for property '" + propertyName + "': minimum is 1.")
        }

        return valueAsLong
    }

    /**
     * Interpolates linearly without clamping: t = 0 gives start, t = 1 gives stop, and start 0,
     * stop 8, t 0.25 gives 2. A t outside 0..1 extrapolates.
     */
    fun lerp(
        start: Float,
        stop: Float,
        t: Float,
    ): Float = (1 - t) * start + t * stop

    @Composable
    fun getStandardContentDescription(key: Int): String {
        // Reading the configuration ties this composable to configuration changes.
        LocalConfiguration.current
        val resources = LocalContext.current.resources
        // Keys 0 to 9 each map to one string resource, and any other key yields an empty string
        // instead of throwing.
        return when (key) {
            0 -> resources.getString(R.string.navigation_menu)
            1 -> resources.getString(R.string.close_drawer)
            2 -> resources.getString(R.string.close_sheet)
            3 -> resources.getString(R.string.default_error_message)
            4 -> resources.getString(R.string.dropdown_menu)
            5 -> resources.getString(R.string.range_start)
            6 -> resources.getString(R.string.range_end)
            7 -> resources.getString(R.string.dialog)
            8 -> resources.getString(R.string.expanded)
            9 -> resources.getString(R.string.collapsed)
            else -> ""
        }
    }

    fun getAllocationSize(bitmap: Bitmap): Int {
        // A recycled bitmap fails fast with IllegalStateException whose message includes its size
        // and config.
        check(!bitmap.isRecycled) {
            ("Cannot obtain size for recycled bitmap: " +
                bitmap +
                " [" + bitmap.width + " x " + bitmap.height + "] " +
                "+ " + bitmap.config)
        }

        try {
            return bitmap.allocationByteCount
        } catch (e: Exception) {
            val width = bitmap.width
            val height = bitmap.height
            val config = bitmap.config
            return width * height * if (config === Bitmap.Config.ALPHA_8) {
                1
            } else if (config === Bitmap.Config.RGB_565 || config === Bitmap.Config.ARGB_4444) {
                2
            } else if (Build.VERSION.SDK_INT >= 26 && config === Bitmap.Config.RGBA_F16) {
                8
            } else {
                // ARGB_8888, a null config and every other config are counted at 4 bytes per
                // pixel.
                4
            }
        }
    }

    fun nullToEmpty(input: String?): String {
        return input ?: ""
    }

    fun setIntegerIfPresent(
        mediaFormat: MediaFormat,
        key: String,
        value: Int,
    ) {
        // -1 means "absent". In that case the key is left untouched, so any value already in the
        // format stays. Every other value, including 0, is written.
        if (value != -1) {
            mediaFormat.setInteger(key, value)
        }
    }

    fun setCsdBuffers(mediaFormat: MediaFormat, csdBuffers: List<ByteArray>) {
        for (i in csdBuffers.indices) {
            // Keys are numbered from 0 in list order ("csd-0", "csd-1", …), so list order decides
            // which buffer gets which key. ByteBuffer.wrap does not copy, so later writes to an
            // array show through its buffer. An empty list sets nothing.
            mediaFormat.setByteBuffer("csd-$i", ByteBuffer.wrap(csdBuffers[i]))
        }
    }

    fun formatLenient(template: String, vararg args: Any?): String {
        // The arguments are replaced in place by their string forms.
        @Suppress("UNCHECKED_CAST")
        val args = args as Array<Any?>
        var i = 0
        while (i < args.size) {
            args[i] = lenientToString(args[i])
            i++
        }

        // Reserves roughly 16 characters per argument beyond the template length, as a sizing
        // guess only.
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        i = 0
        // Each "%s" is filled in order until either the arguments or the placeholders run out. For
        // example, "x %s %s" with one argument gives "x 1 %s", leaving the second placeholder
        // literal.
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i])
            templateStart = placeholderStart + 2
            i++
        }

        // Appends the template text after the last filled placeholder, or the whole template if no
        // placeholder was found.
        builder.append(template, templateStart, template.length)

        // Leftover arguments are appended in brackets. For example, "a %s" with 1, 2, 3 gives "a 1
        // [2, 3]".
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Returns "null" for null, x.toString() for objects, or a simple representation of the
     * object's type if its toString method throws an exception.
     */
    private fun lenientToString(o: Any?): String {
        return if (o == null) {
            "null"
        } else {
            // Only an Exception from toString is caught. The Error subclasses of Throwable still
            // propagate.
            try {
                o.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString = o::class.java.name + "@" + Integer.toHexString(System.identityHashCode(o))
                // The warning is logged with the exception under a fixed logger name, used both as
                // the logger name and as the source class. The returned marker names both the
                // object's class and the exception's class.
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e,
                    )
                "<$objectToString threw ${e::class.java.name}>"
            }
        }
    }

    /**
     * Only exactly 1.0f skips the layer, so a value such as 0.999f still adds one. When a layer is
     * added, clip = true also cuts off drawing outside the bounds.
     */
    fun Modifier.applyAlpha(alpha: Float): Modifier = when (alpha) {
        1.0f -> this
        else -> graphicsLayer(alpha = alpha, clip = true)
    }

    fun Modifier.onSizeChanged(onSizeChanged: (IntSize) -> Unit): Modifier {
        // The call goes to the renamed import, not to this extension, so it does not recurse. This
        // extension hides the Compose version only where it is in scope.
        return this.onSizeChangedModifier(onSizeChanged)
    }

    /**
     * This never returns normally. An Exception rethrows its original error, and a Message is
     * wrapped in a RuntimeException.
     */
    fun throwIfFailure(error: StoreResponse.Error): Nothing {
        // Because the return type is Nothing, a call can stand where any value is expected, for
        // example after ?:, and the compiler treats the code after it as unreachable.
        when (error) {
            is StoreResponse.Error.Exception ->
                throw error.error

            is StoreResponse.Error.Message ->
                throw RuntimeException(error.message)
        }
    }

    /**
     * Each array lists attribute resource ids, where the position of an entry is its index.
     * Entries appear in name order, so inserting an id shifts the positions of those after it.
     */
    val pagerAttrs = intArrayOf(R.attr.pageDrawable, R.attr.pageDrawableSpace, R.attr.pager)
    val quantitySelectorAttrs = intArrayOf(R.attr.buttonPadding, R.attr.buttonTint, R.attr.canChangeQuantity, R.attr.count, R.attr.decrementButton, R.attr.defaultQuantityPlural, R.attr.incrementButton, R.attr.maxQuantity, R.attr.title, R.attr.titleTextAppearance)
    val imageScaleTypeAttrs = intArrayOf(R.attr.imageScaleType)
    val ignoreItemTintAttrs = intArrayOf(R.attr.ignoreItemTint)
    val shapeableImageAttrs = intArrayOf(R.attr.alignToTop, R.attr.baseGradient, R.attr.hasGradient, R.attr.hasPlaceholderBackground, R.attr.hasPlaceholderImage, R.attr.image, R.attr.imageCornerBottomLeftRadius, R.attr.imageCornerBottomRightRadius, R.attr.imageCornerRadius, R.attr.imageCornerTopLeftRadius, R.attr.imageCornerTopRightRadius, R.attr.imageShape, R.attr.placeholderBackgroundColor, R.attr.placeholderImage, R.attr.placeholderImageParentWidthRatio, R.attr.showOnlyOnSuccess, R.attr.strokeColor, R.attr.strokeWidth)
    val progressSpinnerAttrs = intArrayOf(R.attr.progressSpinnerColor)
    val favoriteButtonAttrs = intArrayOf(R.attr.backgroundColor, R.attr.favorite, R.attr.icon, R.attr.iconColor, R.attr.iconPadding)
    val titleAttrs = intArrayOf(R.attr.title)
    /**
     * Has the same contents as titleAttrs but is a separate array instance.
     */
    val titleOnlyAttrs = intArrayOf(R.attr.title)
    val taggingValueAttrs = intArrayOf(R.attr.taggingValue, R.attr.title)
    val badgeAttrs = intArrayOf(R.attr.backgroundColor, R.attr.count, R.attr.countBackgroundTint, R.attr.countHorizontalPadding, R.attr.countMarginStart, R.attr.countTextAppearance, R.attr.countVerticalPadding, R.attr.icon, R.attr.iconPadding, R.attr.iconTint, R.attr.rippleColor, R.attr.shapeAppearance, R.attr.strokeColor, R.attr.strokeWidth)
    val choicePaddingAttrs = intArrayOf(R.attr.beforeNextSectionTitlePadding, R.attr.choicePadding, R.attr.sectionTitlePadding)
    val cornerRadiusAttrs = intArrayOf(R.attr.backgroundColor, R.attr.bottomLeftRadius, R.attr.bottomRightRadius, R.attr.cornerRadius, R.attr.lineColor, R.attr.lineGravity, R.attr.lineWidth, R.attr.topLeftRadius, R.attr.topRightRadius)
    val linkAttrs = intArrayOf(R.attr.linkId, R.attr.linkText)
    val linksAttrs = intArrayOf(R.attr.link, R.attr.links)
    val progressButtonAttrs = intArrayOf(R.attr.buttonSrc, R.attr.buttonTextAppearance, R.attr.error, R.attr.errorButtonText, R.attr.errorTextAppearance, R.attr.pauseButtonText, R.attr.percentageTextAppearance, R.attr.title, R.attr.titleIcon, R.attr.titleTextAppearance, R.attr.unpauseButtonText)
    val nativeAdViewIdAttrs = intArrayOf(R.attr.adChoicesViewId, R.attr.advertiserViewId, R.attr.bodyViewId, R.attr.callToActionViewId, R.attr.clickConfirmingViewId, R.attr.headlineViewId, R.attr.iconViewId, R.attr.imageViewId, R.attr.mediaViewId, R.attr.priceViewId, R.attr.starRatingViewId, R.attr.storeViewId)
    val verticalGapAttrs = intArrayOf(R.attr.verticalGap)
    val quantityTextAttrs = intArrayOf(R.attr.maxQuantityPrecision, R.attr.quantity, R.attr.quantityTextAppearance, R.attr.title, R.attr.titleTextAppearance, R.attr.unit)
    val ratingBarAttrs = intArrayOf(R.attr.defaultLabel, R.attr.emptyStarIcon, R.attr.fullStarIcon, R.attr.halfStarIcon, R.attr.labelEnabled, R.attr.labelMode, R.attr.labelPadding, R.attr.labelTextAppearance, R.attr.labelValues, R.attr.nbStars, R.attr.rating, R.attr.readOnly)
    val searchViewAttrs = intArrayOf(R.attr.queryTextAppearance, R.attr.searchClearContentDescription, R.attr.searchClearIcon, R.attr.searchClearTouchPadding, R.attr.searchHint, R.attr.searchIcon, R.attr.searchIconPadding, R.attr.searchIconTint)
    val flagKeyAttrs = intArrayOf(R.attr.flag, R.attr.key)
    val keyAttrs = intArrayOf(R.attr.key)
    /**
     * Has the same contents as keyAttrs but is a separate array instance.
     */
    val keyOnlyAttrs = intArrayOf(R.attr.key)
    val backgroundStrokeAttrs = intArrayOf(R.attr.backgroundColor, R.attr.backgroundStrokeColor, R.attr.backgroundStrokeWidth, R.attr.shapeAppearance)
    val expandableAttrs = intArrayOf(R.attr.activated, R.attr.backgroundColor, R.attr.expanded, R.attr.minExpandedWidth, R.attr.shapeAppearance)
    val gridAttrs = intArrayOf(R.attr.count, R.attr.horizontalGap, R.attr.lastSelectedIndex, R.attr.verticalGap)
    val activatedAttrs = intArrayOf(R.attr.activated, R.attr.backgroundColor, R.attr.shapeAppearance)
    val timeAttrs = intArrayOf(R.attr.time, R.attr.timeUnit)
    val bannerAttrs = intArrayOf(R.attr.differentiationMode, R.attr.offsetTop, R.attr.otherBannersPositions, R.attr.otherBannersViewType, R.attr.topBannerViewType, R.attr.useToolbarAsOffsetTop)
    val layoutTouchPaddingAttrs = intArrayOf(R.attr.layout_touchPadding)
    /**
     * Arrays are exposed as mutable IntArrays, so a write through any caller changes them for
     * every other user of this object.
     */
    val fieldIdAttrs = intArrayOf(R.attr.fieldId)
}
