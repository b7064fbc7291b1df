/*
 * Invoking it runs configure() on the given TypeScope.
 */
package com.gardenor.food.splash

import dsl.TypeScope

object AdTypeConfigurator : (TypeScope) -> Unit {

    override fun invoke(type: TypeScope) {
        type.configure()
    }
}
