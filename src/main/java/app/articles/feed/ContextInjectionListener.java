/*
 * Forwards the context-available callback to the owning activity's one-time inject method and
 * ignores the context argument.
 */
package app.articles.feed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextInjectionListener implements OnContextAvailableListener {
    /**
     * Activity whose inject runs on every callback; its own flag prevents a second injection.
     */
    public final ArticleSubListHiltActivity owner;

    public ContextInjectionListener(ArticleSubListHiltActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.inject();
    }
}
