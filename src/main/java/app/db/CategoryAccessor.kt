/*
 * Holds a property reference that reads the category from a DBDaldaLorRecipeCategory and can be
 * passed as a function.
 */
package app.db

val CategoryAccessor =
    DBDaldaLorRecipeCategory::category
