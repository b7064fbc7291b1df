package account

import com.gardenor.food.model.AbstractRecipe

/**
 * Builds a key from a recipe id followed by a fixed suffix.
 */
class RecipeIdSuffixMapper(_suffix: String): (AbstractRecipe) -> String {

    private val suffix = _suffix

    /**
     * For id 42 and suffix "_fav" the key is "42_fav". No separator is added.
     */
    override operator fun invoke(entity: AbstractRecipe): String
        = "${entity.id}$suffix"

}
