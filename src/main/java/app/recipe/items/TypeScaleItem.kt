/*
 * Holds a nutrition type and its value from NutritionalValueInfo, the value serving as the item's
 * size.
 */
package app.recipe.items

import app.article2.NutritionType
import app.recipe.NutritionalValueInfo

internal class TypeScaleItem(
    nutritionalValueInfo: NutritionalValueInfo
) {
    val type: NutritionType = nutritionalValueInfo.type
    val size: Float = nutritionalValueInfo.value
}
