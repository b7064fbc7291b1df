package app.recipe.items

import com.gardenor.food.model.Serving

/**
 * The nutritional values' header row: the serving the values are given for.
 */
class NutritionModel(val serving: Serving)
