/*
 * Draws a row of star icons for a numeric rating, in a layout chosen by the style: an inline row
 * with the formatted value beside it, or a centered column with a text label taken from the
 * style's label list. RatingBar picks the layout, RatingStars rounds the rating and emits full,
 * then half, then empty stars, and RatingStar maps each fill to an icon and decides how a tap on
 * it is reported. With halves allowed and onIndexSelect set, a star reports its 1-based index
 * there; with halves off, it calls onRatingChanged with that index as the new rating.
 */
package app.food.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LocalTextStyle
import kotlin.math.ceil
import com.enki.Enki750g.R
import kotlin.math.floor

@Composable
fun RatingBar(
    rating: Double,
    style: RatingBarStyle,
    modifier: Modifier = Modifier,
    numStars: Int = 5,
    allowHalf: Boolean = true,
    showLabel: Boolean = true,
    onIndexSelect: ((Int) -> Unit)? = null,
    onRatingChanged: (Double) -> Unit,
) {
    if (style is RatingBarStyle.Number) {
        // A zero rating in the Number style shows one full star plus the default label, or nothing
        // at all when there is no default label or labels are hidden.
        if (rating == 0.0) {
            if (style.defaultLabel != null && showLabel) {
                // Ignores the tapped star's index and always reports 0, the same value the row's
                // own click sends.
                val zeroCurry = onIndexSelect?.let { osi ->
                    remember(osi) {
                        { index: Int ->
                            osi(0)
                        }
                    }
                }
                val interactionModifier = when (onIndexSelect) {
                    null -> modifier
                    else -> modifier.clickable {
                        onIndexSelect(0)
                    }
                }
                Row(modifier = interactionModifier, verticalAlignment = Alignment.CenterVertically) {
                    // allowHalf is passed as true, so this star reacts only through zeroCurry, is
                    // not clickable when onIndexSelect is null, and never calls its rating
                    // callback.
                    RatingStar(StarFill.FULL, 1, true, style, onIndexSelect = zeroCurry, onRatingChanged = NoOpDoubleCallback)
                    Text(text = style.defaultLabel ?: "", modifier = Modifier.padding(start = style.labelPadding), style = style.labelStyle ?: LocalTextStyle.current)
                }
            }
        } else {
            // When onIndexSelect is set, a tap on the row outside the stars reports index 0, while
            // each star reports its own index through its own clickable.
            val interactionModifier = when (onIndexSelect) {
                null -> modifier
                else -> modifier.clickable {
                    onIndexSelect(0)
                }
            }
            Row(modifier = interactionModifier, verticalAlignment = Alignment.CenterVertically) {
                RatingStars(rating, numStars, allowHalf, style, onIndexSelect, onRatingChanged)
                if (showLabel) Text(text = stringResource(R.string.rating_short, rating), modifier = Modifier.padding(start = style.labelPadding), style = style.labelStyle ?: LocalTextStyle.current)
            }
        }
    } else if (style is RatingBarStyle.Block) {
        RatingLabel(style, allowHalf, onIndexSelect, modifier) {
            Column(modifier = Modifier.padding(0.dp), verticalArrangement = Arrangement.spacedBy(style.labelPadding), horizontalAlignment = Alignment.CenterHorizontally) {
                Row {
                    RatingStars(rating, numStars, allowHalf, style, onIndexSelect, onRatingChanged)
                }
                if (showLabel) {
                    // Label index is the rating rounded up and clamped to 1..labelValues.size,
                    // then used 1-based: 2.3 gives 3 and labelValues[2], and 0.0 gives 1 and
                    // labelValues[0].
                    val starCount = remember(rating) { ceil(rating).toInt().coerceIn(1, style.labelValues.size) }
                    Text(text = style.labelValues[starCount - 1], style = style.labelStyle ?: LocalTextStyle.current)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RatingLabel(
    style: RatingBarStyle.Block,
    allowHalf: Boolean,
    onIndexSelect: ((Int) -> Unit)?,
    modifier: Modifier = Modifier,
    innards: @Composable (() -> Unit),
) {
    // The whole block becomes clickable, reporting index 0, only under the same condition that
    // makes single stars report their index.
    if (allowHalf && onIndexSelect != null) {
        Surface(onClick = remember(onIndexSelect) { { onIndexSelect(0) } }, modifier = modifier, content = innards)
    } else {
        Surface(modifier = modifier, content = innards)
    }
}

@Composable
fun RatingStar(
    starFill: StarFill,
    index: Int,
    allowHalf: Boolean,
    style: RatingBarStyle,
    modifier: Modifier = Modifier,
    onIndexSelect: ((Int) -> Unit)?,
    onRatingChanged: (Double) -> Unit,
) {
    val starIcon = when (starFill) {
        StarFill.FULL -> style.fullStarIcon
        StarFill.HALF -> style.halfStarIcon
        StarFill.EMPTY -> style.emptyStarIcon
    }

    val finalIcon =  painterResource(id = starIcon)

    // Halves allowed with onIndexSelect: report the index. Halves off: the index becomes the
    // rating, so star 4 sets 4.0. Halves allowed without onIndexSelect: not clickable.
    val finalModifier: Modifier = when {
        allowHalf && null != onIndexSelect -> {
            Modifier.clickable(
                onClick = remember(onIndexSelect, index) { { onIndexSelect(index) } }
            )
        }

        !allowHalf -> {
            Modifier.clickable(
                onClick = remember(onRatingChanged, index) { { onRatingChanged(index.toDouble()) } }
            )
        }

        else -> {
            Modifier
        }
    }

    Icon(painter = finalIcon, contentDescription = null, modifier = modifier.then(finalModifier), tint = Color.Unspecified)
}

@Composable
fun RatingStars(
    rating: Double,
    numStars: Int,
    allowHalf: Boolean,
    style: RatingBarStyle,
    onIndexSelect: ((Int) -> Unit)?,
    onRatingChanged: (Double) -> Unit,
) {
    // With halves, the rating is doubled, rounded with ties to even, then halved: 3.3 gives 6.6,
    // then 7, then 3.5, while 3.25 gives 6.5, then 6, then 3.0. Without halves, 2.5 gives 2.0. The
    // result is capped at numStars.
    val finalRating = remember(rating, allowHalf, numStars) {
        val rounded = if (allowHalf) {
            (Math.rint(rating * 2) / 2)
        } else {
            Math.rint(rating)
        }
        if (rounded > numStars) numStars.toDouble() else rounded
    }

    val fullStars = remember(finalRating) { floor(finalRating).toInt() }
    repeat(fullStars) { // full stars
        RatingStar(StarFill.FULL, it + 1, allowHalf, style, onIndexSelect = onIndexSelect, onRatingChanged = onRatingChanged)
    }

    var nextIndex = 1 + fullStars
    // The rounded value has a fractional part of 0 or .5, so at most one half star is drawn.
    if (finalRating > fullStars) { // half star
        RatingStar(StarFill.HALF, nextIndex, allowHalf, style, onIndexSelect = onIndexSelect, onRatingChanged = onRatingChanged)
        nextIndex += 1
    }

    // Fills the rest with empty stars, e.g. five stars at 3.5: full at 1 to 3, half at 4,
    // nextIndex 5, one empty star at 5.
    repeat(numStars - nextIndex + 1) {
        RatingStar(StarFill.EMPTY, nextIndex + it, allowHalf, style, onIndexSelect = onIndexSelect, onRatingChanged = onRatingChanged)
    }
}
