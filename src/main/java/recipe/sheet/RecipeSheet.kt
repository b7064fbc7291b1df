/*
 * Builds the preparation block of a recipe sheet in Jetpack Compose. The block has a title, an
 * optional time summary, an optional step-by-step start button with a dismissible tooltip, and an
 * optional timer button. PreparationSection chooses which parts appear from its flags and its
 * nullable timeDetails. TimeDetails shows the total duration through DurationText and the time for
 * each type through TimeSummaryText. Every duration is rendered twice: a compact visible string,
 * and a spelled-out string set as the semantics content description for screen readers. No state
 * is kept here, and every user action goes back to the caller through callbacks.
 */
package recipe.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R
import com.gardenor.food.model.RecipeTimeDetails
import java.time.Duration
import app.food.ui.FoodTheme
import app.food.ui.LocalFoodTypography
import app.food.ui.screenMargin
import app.food.ui2.Button
import app.food.ui2.ElevatedButton
import components.Tooltip
import components.TooltipDirection

@Composable
internal fun DurationText(
    duration: WrappedDuration,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // Screen readers get format 3, the full sentence with plural words, while the visible text
    // below uses the default format 2.
    val contentDescription = formatDuration(duration, 3)
    Text(
        text = formatDuration(duration),
        modifier = modifier.semantics(mergeDescendants = false) { this.contentDescription = contentDescription },
        color = color,
        style = style,
    )
}

@Composable
internal fun StepByStepSection(
    stepByStepTooltipVisible: Boolean,
    modifier: Modifier = Modifier,
    onStepByStepStart: () -> Unit,
    onStepByStepDismissClick: () -> Unit,
) {
    Column(modifier = modifier) {
        // The tooltip animates in and out whenever the flag changes, so the caller must clear
        // stepByStepTooltipVisible in onStepByStepDismissClick for the close button to hide it.
        AnimatedVisibility(stepByStepTooltipVisible) {
            Tooltip(
                direction = TooltipDirection.POINTING_BOTTOM,
                title = stringResource(R.string.recipe_step_by_step_tooltip_title),
                subtitle = stringResource(R.string.recipe_step_by_step_tooltip_message),
                onCloseButtonClick = onStepByStepDismissClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
            )
        }
        Button(
            text = stringResource(R.string.recipe_sheet_button_start_step_by_step),
            onClick = onStepByStepStart,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
internal fun TimeDetails(
    timeDetails: RecipeTimeDetails,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sizes the row to its content's minimum height, so the accent bar's
    // fillMaxHeight matches the text column instead of stretching to the incoming maximum height.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {
        // Vertical accent bar spanning the height of the row
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(3.dp)
                .background(FoodTheme.colors.primary, RectangleShape),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // A null totalTime skips the headline duration, leaving only the per-type summary.
            val totalDuration = timeDetails.totalTime?.let { WrappedDuration(it) }
            if (totalDuration != null) {
                DurationText(
                    duration = totalDuration,
                    modifier = Modifier.fillMaxWidth(),
                    style = FoodTheme.typography.subtitle,
                    color = FoodTheme.colors.primary,
                )
            }
            TimeSummaryText(
                timeDetails = timeDetails,
                modifier = Modifier.fillMaxWidth(),
                style = FoodTheme.typography.caption,
                color = FoodTheme.colors.body,
            )
        }
    }
}

@Composable
internal fun TimeSummaryText(
    timeDetails: RecipeTimeDetails,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    val visualTimeText = buildString {
        // mapNotNull drops types whose time is null before indexing, so the ", " separator only
        // falls between shown entries; for example, times {A=10m, B=null, C=20m} renders as "10
        // min A, 20 min C" in the map's iteration order.
        timeDetails.times.entries.mapNotNull { (type, time) -> time?.let { type to it } }.forEachIndexed { index, (type, time) ->
            if (index > 0) {
                append(", ")
            }
            appendDuration(type, time)
        }
    }
    val accessibilityTimeText = buildString {
        // Same filtering as the visible text, but it asks for the long form so the spoken
        // description uses plural words instead of abbreviations.
        timeDetails.times.entries.mapNotNull { (type, time) -> time?.let { type to it } }.forEachIndexed { index, (type, time) ->
            if (index > 0) {
                append(", ")
            }
            appendDuration(type, time, longForm = true)
        }
    }

    Text(
        text = visualTimeText,
        modifier = modifier.semantics(
            mergeDescendants = false,
        ) {
            // Replacing the description means screen readers announce the spelled-out times
            // instead of the abbreviated visible string.
            contentDescription = accessibilityTimeText
        },
        color = color,
        style = style,
    )
}

@Composable
internal fun PreparationSection(
    timeDetails: RecipeTimeDetails?,
    displayStepByStep: Boolean,
    displayStartTimer: Boolean,
    stepByStepTooltipVisible: Boolean,
    modifier: Modifier = Modifier,
    onStepByStepStart: () -> Unit,
    onStartTimer: () -> Unit,
    onStepByStepDismissClick: () -> Unit,
) {
    Column(
        modifier = modifier.padding(start = screenMargin(), end = screenMargin(), bottom = 20.dp),
    ) {
        Text(
            text = stringResource(R.string.recipe_sheet_preparation_title),
            style = LocalFoodTypography.current.boldSubtitle,
        )
        // Without time details both the time summary and the timer button are left out, since the
        // timer condition below also needs timeDetails.
        if (timeDetails != null) {
            TimeDetails(
                timeDetails = timeDetails,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
            )
        }
        // The step-by-step entry depends only on its own flag and does not need time details.
        if (displayStepByStep) {
            StepByStepSection(
                stepByStepTooltipVisible = stepByStepTooltipVisible,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                onStepByStepStart = onStepByStepStart,
                onStepByStepDismissClick = onStepByStepDismissClick,
            )
        }

        if (timeDetails != null && displayStartTimer) {
            ElevatedButton(
                text = stringResource(R.string.recipe_sheet_button_start_timer),
                onClick = onStartTimer,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
            )
        }
    }
}

/**
 * Appends the duration followed by the label of its type. [longForm] spells hours and minutes out
 * with plurals, otherwise the abbreviated forms are used.
 */
@Composable
internal fun StringBuilder.appendDuration(
    type: RecipeTimeDetails.TimeType,
    time: Duration,
    longForm: Boolean = false,
) {
    // toHours counts total hours, including whole days, while toMinutesPart stays within 0 to 59
    // and drops seconds. For 90 minutes this gives hour 1 and minute 30; for 45 seconds it gives
    // hour 0 and minute 0.
    val hour = time.toHours()
    val minute = time.toMinutesPart()
    // The minute part is omitted after hours when it is zero, so 2 hours shows only the hour
    // string. Below one hour the minute string is always written, even when it is 0.
    if (hour >= 1) {
        if (longForm) {
            append(pluralStringResource(R.plurals.hour, hour.toInt(), hour.toInt()))
            if (minute > 0) {
                append(' ')
                append(pluralStringResource(R.plurals.minute, minute, minute))
            }
        } else {
            append(stringResource(R.string.hour_short, hour.toInt()))
            if (minute > 0) {
                append(' ')
                append(stringResource(R.string.minute_short, minute))
            }
        }
    } else {
        if (longForm) {
            append(pluralStringResource(R.plurals.minute, minute, minute))
        } else {
            append(stringResource(R.string.minute_short, minute))
        }
    }
    // The type label always follows after a single space, whichever duration branch ran; for
    // example, 90 minutes in short form becomes the hour_short(1) text, a space, the
    // minute_short(30) text, a space, then the label.
    append(' ')
    append(stringResource(type.labelResId))
}

/**
 * [format] 3 builds the full sentence, 1 uses the short labels and any other value the long labels.
 */
@Composable
internal fun formatDuration(
    duration: WrappedDuration,
    format: Int = 2,
): String {
    // The same hour and minute split as appendDuration: hours are total hours, minutes the 0 to 59
    // remainder.
    val hours = duration.duration.toHours().toInt()
    val minutes = duration.duration.toMinutesPart()
    return when {
        format == 3 -> {
            // The list always holds two entries, and empty strings stand in for a missing part so
            // the full template always receives two arguments. The hour part carries its own
            // trailing space to separate it from the minutes: 1 h 30 m gives "1 hour " and "30
            // minutes", while 2 h 0 m gives "2 hours " and "".
            val duration = listOf(
                if (hours >= 1) pluralStringResource(R.plurals.hour, hours, hours) + " " else "",
                if (minutes != 0) pluralStringResource(R.plurals.minute, minutes, minutes) else "",
            )
            stringResource(
                R.string.recipe_duration_label_full,
                *duration.toTypedArray(),
            )
        }
        // The branches are checked in order. With hours and minutes both present, the template
        // receives two numbers, for example 1 and 30 for 90 minutes.
        hours >= 1 && minutes > 0 -> stringResource(
            if (format == 1) {
                R.string.recipe_duration_label_short_hours_minutes
            } else {
                R.string.recipe_duration_label_long
            },
            hours,
            minutes,
        )
        // This branch is reached only when minutes is 0, so only the hour count is passed.
        hours >= 1 -> stringResource(
            if (format == 1) {
                R.string.recipe_duration_label_short_hour_only
            } else {
                R.string.recipe_duration_label_long_hour_only
            },
            hours,
        )
        else -> stringResource(
            if (format == 1) {
                // This branch covers durations under one hour, including a zero-minute result, and
                // passes only the minute count.
                R.string.recipe_duration_label_short_only_minutes
            } else {
                R.string.recipe_duration_label_short
            },
            minutes,
        )
    }
}
