package com.gardenor.food.recipe.full

import app.auth.AuthRequest

import kotlinx.coroutines.flow.FlowCollector

// Consumes the events without reacting to them
class RecipeFragmentNoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast still throws if a value is not an AuthRequest.
        value as AuthRequest
    }
}
