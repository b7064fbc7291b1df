package com.gardenor.food.model

import app.article2.ItemKind
import entities.IllustratedEntity

/**
 * Represents a page content.
 */
interface PageContent: IllustratedEntity, IndexedFoodEntity {

    /**
     * The kind of content.
     */
    val kind: ItemKind
}
