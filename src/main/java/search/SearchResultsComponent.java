/*
 * Declares a no-argument injection method, which HiltFragment calls on its first attach.
 */
package search;

public interface SearchResultsComponent {
    void injectSearchResultsFragment();
}
