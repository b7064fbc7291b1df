package articlelist;

import com.gardenor.food.article.list.all.ArticleListActivity;

/**
 * Injects the article list screen's members (the BaseActivity fields); the activity component
 * implements it.
 */
public interface ArticleListInjector {
    void inject(ArticleListActivity activity);
}
