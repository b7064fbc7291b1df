package com.gardenor.food.model

import com.squareup.wire.Message

/**
 * A model that the app also keeps in its proto form.
 */
abstract class WireConvertible {
    abstract fun toWire(): Message<*, *>
}
