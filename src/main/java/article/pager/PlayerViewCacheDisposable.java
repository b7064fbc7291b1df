package article.pager;

import app.flow.Disposable;

public final class PlayerViewCacheDisposable implements Disposable {
    public final PlayerViewCache owner;

    public PlayerViewCacheDisposable(PlayerViewCache playerViewCache) {
        this.owner = playerViewCache;
    }

    @Override // app.flow.Disposable
    public final void dispose() {
        // Empties both view maps of the owning cache; playerState is left as it is.
        PlayerViewCache playerViewCache = this.owner;
        playerViewCache.containerViews.clear();
        playerViewCache.barViews.clear();
    }
}
