/*
 * Effect body for a Compose DisposableEffect: it does nothing on entry and returns a
 * PlayerViewCacheDisposable for the given cache, which Compose disposes when the effect leaves
 * composition.
 */
package article.pager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Lambda

class DisposableEffectLambda(private val registry: PlayerViewCache) : Lambda<DisposableEffectResult>(1),
    Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return PlayerViewCacheDisposable(registry)
    }
}
