package com.gardenor.core.player.view

/**
 * How a PlayerBarTextView shows a failure without a message: DEFAULT keeps the view, TRANSLUCENT
 * hides it. The playerTextMode attribute gives the index.
 */
enum class TextMode {
    DEFAULT,
    TRANSLUCENT,
}
