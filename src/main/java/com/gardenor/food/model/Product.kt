/*
 * Serializable product that needs only a title; url and cover default to null when absent.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val title: String,
    val url: String? = null,
    val cover: Photo? = null
)
