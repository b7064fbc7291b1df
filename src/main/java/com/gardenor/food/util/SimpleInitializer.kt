package com.gardenor.food.util

import android.annotation.SuppressLint
import androidx.startup.Initializer

/**
 * Base class for initializers with no dependencies and no result value.
 */
@SuppressLint("EnsureInitializerMetadata")
abstract class SimpleInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
