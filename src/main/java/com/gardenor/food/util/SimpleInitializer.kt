package com.gardenor.food.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer

/**
 * Base class for initializers with no dependencies and no result value.
 */
@SuppressLint("EnsureInitializerMetadata")
abstract class SimpleInitializer : Initializer<Unit> {

    /**
     * The initializer's work, run by create; an initializer may override create instead.
     */
    open fun initialize(context: Context): Any? = Unit

    override fun create(context: Context) {
        initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
