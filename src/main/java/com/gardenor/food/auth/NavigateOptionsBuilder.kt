/*
 * Navigation options that fade destinations in and out using the platform's stock animations.
 */
package com.gardenor.food.auth

import androidx.navigation.NavOptionsBuilder

val NavigateOptionsBuilder: NavOptionsBuilder.() -> Unit = {
    anim {
        enter = android.R.anim.fade_in
        exit = android.R.anim.fade_out
    }
}
