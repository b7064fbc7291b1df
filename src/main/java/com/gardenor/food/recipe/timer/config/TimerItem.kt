/*
 * Pairs one keypad key with the listener that receives its presses.
 */
package com.gardenor.food.recipe.timer.config

class TimerItem(val key: ConfigOption, val listener: KeyListener) {

    interface KeyListener {
        fun onKeyPressed(option: ConfigOption)
    }

}
