/*
 * Implemented by the highlight list fragment's component so that it can inject that fragment.
 */
package app.highlights.hilt;

public interface HighlightInjectable {
    void injectHighlightListFragment();
}
