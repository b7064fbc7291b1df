/*
 * When Compose disposes the effect, empties both view maps of the given PlayerViewCache so cached
 * views are not kept past it; playerState is left unchanged.
 */
package article.pager;

import androidx.compose.runtime.DisposableEffectResult;

public final class PlayerViewCacheDisposable implements DisposableEffectResult {
    public final PlayerViewCache owner;

    public PlayerViewCacheDisposable(PlayerViewCache playerViewCache) {
        this.owner = playerViewCache;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        PlayerViewCache playerViewCache = this.owner;
        playerViewCache.containerViews.clear();
        playerViewCache.barViews.clear();
    }
}
