/*
 * Supplies one shared JSON builder configuration that makes kotlinx.serialization decoding skip
 * unrecognized keys instead of failing.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.json.JsonBuilder

private class JsonSettings : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    companion object {
        val instance = JsonSettings()
    }
}
