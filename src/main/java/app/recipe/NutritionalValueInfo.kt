package app.recipe

import listitems.IdItem
import listitems.ItemBase
import app.article2.NutritionType

/**
 * Modèle de données représentant une valeur nutritionelle.
 *
 * @property [type] La nature de la valeur nutritionelle.
 * @property [value] Sa valeur.
 */
data class NutritionalValueInfo(
    val type: NutritionType,
    val value: Float
) : IdItem {

    /**
     * The id is the enum name, so entries of the same type match whatever their value.
     */
    override val id = type.name

    override fun isSameItem(other: ItemBase): Boolean {
        // Any IdItem with an equal id string matches, not just this class.
        return other is IdItem && id == other.id
    }
}
