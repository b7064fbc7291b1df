/*
 * A function object that passes each e_2 value on to e_2.b.
 */
package com.gardenor.food.daldaLor

import layout.e_2

object ChannelTypeBlock : (e_2) -> Unit {
    override fun invoke(type: e_2) {
        e_2.b(type)
    }
}
