/*
 * Wraps a Photo that may be null, converted by NullablePhotoSerializer.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable(with = NullablePhotoSerializer::class)
data class NullablePhoto(val photo: Photo?)
