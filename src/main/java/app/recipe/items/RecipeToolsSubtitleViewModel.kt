package app.recipe.items

/**
 * A subtitle row of the ingredients and equipment section; the binding reads text as a field.
 */
class RecipeToolsSubtitleViewModel(@JvmField val text: String)
