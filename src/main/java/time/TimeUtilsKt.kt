/*
 * Date helpers tied to the default locale constant: week rules and capitalized month names, plus a
 * way to turn a null Duration into zero.
 */
package time

import com.gardenor.food.util.LocaleConstants
import com.gardenor.food.util.StringUtils
import java.time.Duration
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.WeekFields

val weekFields by lazy { WeekFields.of(LocaleConstants.DEFAULT_LOCALE) }

val LocalDate.monthName: String
	get() = StringUtils.capitalize(month.getDisplayName(TextStyle.FULL, LocaleConstants.DEFAULT_LOCALE))

fun Duration?.orZero(): Duration = this ?: Duration.ZERO
