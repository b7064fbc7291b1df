package com.gardenor.food.model

import app.article2.ItemKind
import app.article2.PhotoProvider

/**
 * Represents a page content.
 */
interface PageContent: PhotoProvider, IndexedFoodEntity {

    /**
     * The kind of content.
     */
    val kind: ItemKind
}
