package com.gardenor.food.util

import android.annotation.SuppressLint
import startup.StartupInitializer

/**
 * Base class for initializers with no dependencies and no result value.
 */
@SuppressLint("EnsureInitializerMetadata")
abstract class SimpleInitializer : StartupInitializer<Unit> {
    override fun dependencies(): List<Class<out StartupInitializer<*>>> {
        return emptyList()
    }
}
