package app.db

/**
 * Kind of a stored channel section, kept by name in DaldaLorSection.type.
 */
enum class DaldaLorSectionType { HIGHLIGHT, RECIPES, ARTICLES, PRODUCTS }
