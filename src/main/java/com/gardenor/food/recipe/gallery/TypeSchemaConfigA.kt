/*
 * Function object that passes the given e_2 value to e_2.b.
 */
package com.gardenor.food.recipe.gallery

import layout.e_2

internal object TypeSchemaConfigA : (e_2) -> Unit {
    override fun invoke(type: e_2) {
        e_2.b(type)
    }
}
