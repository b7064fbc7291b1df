/*
 * Each emitted Unit moves the controller up one level, and nothing happens when the controller is
 * null.
 */
package com.gardenor.food.auth

import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector

class DeepLinkCollector(private val navController: NavController?) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        navController?.navigateUp()
    }
}
