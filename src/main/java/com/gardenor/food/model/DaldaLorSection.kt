/*
 * Models a section as one of four variants, each decoded polymorphically by kotlinx.serialization
 * with its SerialName as the discriminator value, and sendable between Android components as a
 * Parcelable.
 */
package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
sealed class DaldaLorSection : Parcelable {

    @Serializable
    @Parcelize
    @SerialName("articles")
    data class Articles(
        @SerialName("id") val id: Long,
        @SerialName("total") val total: Int
    ) : DaldaLorSection()

    /**
     * With no SerialName on items, its JSON key is the property name itself.
     */
    @Serializable
    @Parcelize
    @SerialName("highlight")
    data class Highlight(
        val items: List<HighlightContent>
    ) : DaldaLorSection()

    @Serializable
    @Parcelize
    @SerialName("products")
    data class Products(
        @SerialName("id") val id: Long,
        @SerialName("total") val total: Int
    ) : DaldaLorSection()

    /**
     * If the input has no categories field, it decodes to an empty list.
     */
    @Serializable
    @Parcelize
    @SerialName("recipes")
    data class Recipes(
        @SerialName("id") val id: Long,
        @SerialName("categories") val categories: List<DaldaLorRecipeCategory> = emptyList()
    ) : DaldaLorSection()
}
