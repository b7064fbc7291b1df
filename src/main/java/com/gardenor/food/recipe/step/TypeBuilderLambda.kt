/*
 * Function object that applies TypeBuilder defaults to the given builder.
 */
package com.gardenor.food.recipe.step

import layout.TypeBuilder

internal object TypeBuilderLambda : (TypeBuilder) -> Unit {
    override fun invoke(builder: TypeBuilder) {
        TypeBuilder.applyDefaults(builder)
    }
}
