/*
 * Turns each emitted Int into an error dialog route, for example 3 becomes "error/3", and does
 * nothing without a controller.
 */
package com.gardenor.food.auth

import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector

class ErrorCodeCollector(private val navController: NavController?) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        navController?.navigate("error/$value")
    }
}
