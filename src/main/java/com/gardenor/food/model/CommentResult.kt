/*
 * Pairs a success flag with a Comment as one kotlinx.serialization-decodable object.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class CommentResult(
    val success: Boolean,
    val comment: Comment
)
