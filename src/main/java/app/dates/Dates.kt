package app.dates

import com.gardenor.food.util.LocaleConstants
import java.time.LocalDate
import java.time.format.TextStyle

/**
 * The month of [date] as the app names it (French, lower case: "janvier"), the form the search
 * backend's season values take.
 */
fun localizedMonthName(date: LocalDate): String =
    date.month.getDisplayName(TextStyle.FULL_STANDALONE, LocaleConstants.LOCALE)
