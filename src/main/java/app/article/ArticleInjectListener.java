/*
 * Runs dependency injection for an article activity once its context is available. The listener
 * asks the activity's generated component, as an ArticleInjector, to inject, and sets the
 * activity's injected flag so later callbacks do nothing.
 */
package app.article;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.gardenor.food.article.full.ArticleActivity;

public final class ArticleInjectListener implements OnContextAvailableListener {
    public final BaseArticleActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        BaseArticleActivity baseArticleActivity = this.activity;
        if (!baseArticleActivity.injected) {
            baseArticleActivity.injected = true;
            // The component must implement ArticleInjector, or this cast throws
            // ClassCastException.
            ArticleInjector injector = (ArticleInjector) baseArticleActivity.generatedComponent();
            ArticleActivity articleActivity = (ArticleActivity) baseArticleActivity;
            injector.inject();
        }
    }

    public ArticleInjectListener(BaseArticleActivity baseArticleActivity) {
        this.activity = baseArticleActivity;
    }
}
