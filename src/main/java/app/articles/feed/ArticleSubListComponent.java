/*
 * Declares the one injection method, which takes an ArticleSubListActivity to be filled.
 */
package app.articles.feed;

import com.gardenor.food.article.list.home.ArticleSubListActivity;

public interface ArticleSubListComponent {
    void inject(ArticleSubListActivity articleSubListActivity);
}
