/*
 * Injection entry point that ListFragmentBase casts its component to on first attach.
 */
package list;

public interface ListInjector {
    void injectArticleListFragment();
}
