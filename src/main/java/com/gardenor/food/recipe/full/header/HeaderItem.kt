/*
 * Kinds of recipe header page, a photo or a video, each with an optional brand.
 */
package com.gardenor.food.recipe.full.header

import com.gardenor.food.model.User

sealed interface HeaderItem {

    data class Photo(val photo: com.gardenor.food.model.Photo, val brand: User?): HeaderItem
    data class Video(val video: com.gardenor.food.model.Video.VideoInfo, val brand: User?): HeaderItem
}
