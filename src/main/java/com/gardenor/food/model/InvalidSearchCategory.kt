package com.gardenor.food.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A single shared instance whose title and icon are always null.
 */
@Parcelize
@Serializable
object InvalidSearchCategory : SearchCategory {
    override fun getTitle(): String? = null
    override fun getIcon(): Photo? = null
}
