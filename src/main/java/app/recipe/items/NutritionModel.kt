package app.recipe.items

import com.gardenor.food.model.Serving

/**
 * The nutritional values' header row: the serving the values are given for.
 */
class NutritionModel(val serving: Serving) {
    /** The subtitle names the portion the values are given for, when the recipe has a serving count. */
    val visible: Boolean = serving.quantity != null
    val portionName: String? = serving.singular
}
