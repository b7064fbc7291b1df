/*
 * Parcelable, serializable singleton SearchCategory whose title and icon getters always return
 * null, so it carries no data.
 */
package com.gardenor.food.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
object InvalidSearchCategory : SearchCategory {
    override val title: String? get() = null
    override val icon: Photo? get() = null
}
