/*
 * Permits loading more only when allowed, not already loading, error-free, with a next page, and
 * unfinished.
 */
package com.gardenor.food.recipe.full

private class LoadMoreGate(
    private val canLoad: Boolean,
    private val loading: Boolean,
    private val error: Throwable?,
    private val hasNext: Boolean,
    private val finished: Boolean,
) {

    fun check(): Boolean = canLoad && !loading && error == null && hasNext && !finished
}
