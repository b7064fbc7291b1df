/*
 * Describes a holiday shown in the app, built either from JSON through kotlinx.serialization or
 * from an app profile wire message through the secondary constructor; IconType links each local
 * icon to its drawable and its wire enum value.
 */
package com.gardenor.food.model

import androidx.annotation.DrawableRes
import com.enki.Enki750g.R
import com.gardenor.food.wire.appprofile.Holiday as WireHoliday
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, a missing page_title defaults to the title and a missing icon defaults to EVENT.
 */
@Serializable
data class Holiday(
  @SerialName("title") val title: String,
  @SerialName("subtitle") val subtitle: String? = null,
  @SerialName("page_title") val pageTitle: String = title,
  @SerialName("id") val pageId: Long,
  @SerialName("icon") val iconType: IconType = IconType.EVENT,
) {
  // Builds the model from the app profile wire message; a blank subtitle becomes null.
  constructor(holiday: WireHoliday) : this(
    title = holiday.title,
    subtitle = holiday.subtitle.takeUnless { it.isBlank() },
    pageTitle = holiday.pageTitle,
    pageId = holiday.pageId,
    iconType = when (holiday.iconType) {
      WireHoliday.IconType.CHRISTMAS -> IconType.CHRISTMAS
      WireHoliday.IconType.EASTER -> IconType.EASTER
      WireHoliday.IconType.EVENT -> IconType.EVENT
    }
  )

  @Serializable
  enum class IconType(
    @DrawableRes val iconRes: Int,
    val wireType: WireHoliday.IconType
  ) {

    // These SerialName strings are the icon values read from and written to JSON.
    @SerialName("christmas")
    CHRISTMAS(R.drawable.ic_holiday_christmas, WireHoliday.IconType.CHRISTMAS),

    @SerialName("easter")
    EASTER(R.drawable.ic_holiday_easter, WireHoliday.IconType.EASTER),

    @SerialName("event")
    EVENT(R.drawable.ic_holiday_event, WireHoliday.IconType.EVENT);
  }
}
