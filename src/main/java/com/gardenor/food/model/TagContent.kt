/*
 * Content that can be listed under a tag, with its content type.
 */
package com.gardenor.food.model

import app.article2.ContentType

interface TagContent : IndexedFoodEntity {
    val contentType: ContentType
}
