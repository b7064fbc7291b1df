/*
 * Contract the fragment's generated component is cast to before injection is requested.
 */
package app.favorite2;

public interface FavoriteListEntryPoint {
    void injectFavoriteListFragment();
}
