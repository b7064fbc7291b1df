/*
 * Lists the search sort choices; each constant ties a view id and a title string resource to the
 * value placed in the search query and the name reported to analytics.
 */
package app.search;

import com.enki.Enki750g.R;

public enum SortOption {
    MOST_POPULAR(R.id.most_popular, R.string.search_sort_most_popular, "relevance_rating", "Sort_popular"),
    BEST_RATED(R.id.best_rated, R.string.search_sort_best_rated, "best_rating", "Sort_best_rated"),
    BEST_RATED_RECENT(R.id.best_rated_recent, R.string.search_sort_best_rated_recent, "recent_best_rating", "Sort_best_rated_recently"),
    MOST_COMMENTED(R.id.most_commented, R.string.search_sort_most_commented, "most_comment", "Sort_most_commented");

    public final int idRes;
    public final int titleRes;
    public final String queryValue;
    public final String analyticsName;

    SortOption(int idRes, int titleRes, String queryValue, String analyticsName) {
        this.idRes = idRes;
        this.titleRes = titleRes;
        this.queryValue = queryValue;
        this.analyticsName = analyticsName;
    }
}
