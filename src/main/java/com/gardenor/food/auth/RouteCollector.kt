/*
 * Navigates to each emitted route string with the fade options, and ignores emissions when the
 * controller is null.
 */
package com.gardenor.food.auth

import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector

class RouteCollector(private val navController: NavController?) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        navController?.navigate(value, NavigateOptionsBuilder)
    }
}
