/*
 * Places a DaldaLorRecipeCategory in one channel section with an order value.
 */
package app.db

import com.gardenor.food.model.DaldaLorRecipeCategory

data class DBDaldaLorRecipeCategory(
    val channelId: Long,
    val sectionId: Long,
    val category: DaldaLorRecipeCategory,
    val order: Int
)
