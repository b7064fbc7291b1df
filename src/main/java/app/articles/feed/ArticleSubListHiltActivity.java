/*
 * Performs one-time dependency injection for the article sub-list activity. The constructor
 * registers a listener that calls inject once a context exists, and the injected flag stops any
 * later call from injecting again.
 */
package app.articles.feed;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.article.list.home.ArticleSubListActivity;

public abstract class ArticleSubListHiltActivity extends BaseSnackbarActivity {

    public boolean injected = false;


    public ArticleSubListHiltActivity() {
        addOnContextAvailableListener(new ContextInjectionListener(this));
    }

    @Override
    public final void inject() {
        // The flag is set before the component call, so a repeated context callback returns at
        // once.
        if (!injected) {
            injected = true;
            ArticleSubListComponent articleSubListComponent = (ArticleSubListComponent) (generatedComponent());
            ArticleSubListActivity articleSubListActivity = (ArticleSubListActivity) this;

            articleSubListComponent.inject(articleSubListActivity);

        }
    }
}
