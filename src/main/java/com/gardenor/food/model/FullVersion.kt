/*
 * Declares an IndexedFoodEntity that also carries an entity of type L, itself an
 * IndexedFoodEntity.
 */
package com.gardenor.food.model

interface FullVersion<L> : IndexedFoodEntity
        where L : IndexedFoodEntity {
    val entity: L
}
