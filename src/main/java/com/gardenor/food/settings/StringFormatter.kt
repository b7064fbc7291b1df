/*
 * A function object that passes the text to o_2.D and returns that untyped result.
 */
package com.gardenor.food.settings

import model.o_2

object StringFormatter : (String) -> Any? {
    override operator fun invoke(text: String): Any? {
        return o_2.D(text)
    }
}
