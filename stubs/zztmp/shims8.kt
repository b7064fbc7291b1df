package com.gardenor.core.state
import android.content.Context
import androidx.startup.Initializer
class StateManagerInitializer : Initializer<Unit> { override fun create(context: Context) {}; override fun dependencies(): List<Class<out Initializer<*>>> = listOf() }
