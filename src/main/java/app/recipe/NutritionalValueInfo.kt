package app.recipe

import itemlist.ListItem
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
) : ListItem {

    /**
     * The id is the enum name, so entries of the same type match whatever their value.
     */
    val id = type.name

    override fun isSameItem(other: ListItem): Boolean {
        return other is NutritionalValueInfo && id == other.id
    }
}
