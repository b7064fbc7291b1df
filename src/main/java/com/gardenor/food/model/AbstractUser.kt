/*
 * Base user type. It derives display names from first name, last name and nickname, treating blank
 * values as missing, and matches list items through hasSameIdentity.
 */
package com.gardenor.food.model

import android.os.Parcelable
import diffing.hasSameIdentity
import itemlist.ListItem

abstract class AbstractUser : IndexedFoodEntity, Parcelable, ListItem {
  abstract val firstName: String?
  abstract val lastName: String?
  abstract val nickname: String?

  val shortName: String? get() = firstName.takeUnless { it.isNullOrBlank() } ?: nickname.takeUnless { it.isNullOrBlank() }
  /**
   * Falls back step by step. For example, first name "Ana" with a blank last name gives "Ana", and
   * when all three are blank the result is an empty string.
   */
  val name: String
    get() = if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
      "$firstName ${lastName}"
    } else if (!firstName.isNullOrBlank()) {
      firstName.toString()
    } else if (!nickname.isNullOrBlank()) {
      nickname.toString()
    } else {
      ""
    }

  final override fun isSameItem(item: ListItem) = hasSameIdentity(this, item)
}
