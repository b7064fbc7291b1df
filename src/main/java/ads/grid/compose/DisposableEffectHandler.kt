/*
 * Creates a fresh RegisteredViewDisposable over the stored registry per call; scope is unused.
 */
package ads.grid.compose

import app.flow.w0_2

private class DisposableEffectHandler(private val registry: ViewTracker) : (w0_2) -> RegisteredViewDisposable {
    override fun invoke(scope: w0_2) = RegisteredViewDisposable(registry)
}
