/*
 * Groups a serving, its ingredient groups and whether the portion count may be changed.
 */
package app.recipe

import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.Serving

data class PortionInfo(val serving: Serving, val ingredients: List<IngredientGroup>, val canChangePortions: Boolean)
