/*
 * Supplies navigation transition animations as a function object. Forward moves slide in from the
 * right, and back moves slide the opposite way.
 */
package com.gardenor.food.auth

import com.enki.Enki750g.R
import androidx.navigation.AnimBuilder

object SlideAnimationConfig : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        builder.enter = R.anim.slide_in_right
        builder.exit = R.anim.slide_out_left
        builder.popEnter = R.anim.slide_in_left
        builder.popExit = R.anim.slide_out_right
    }
}
