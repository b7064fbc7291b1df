/*
 * Maps a tag key to the recipe's tag list for that key, passed through z_2.M and cast to a
 * nullable String.
 */
package app.article2

import com.gardenor.food.model.Recipe
import app.collections4.z_2

class FirstIngredientFunction(
    private val recipe: Recipe
) : Function1<String, String?> {
    override fun invoke(key: String): String? {
        var first: List<String> = recipe.tags.get(key)

        return z_2.M(first) as String?
    }

}
