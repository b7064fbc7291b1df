/*
 * Implemented by the generated component; injectFragment runs once per fragment.
 */
package app.search.fragment;

public interface FragmentInjector {
    void injectFragment();
}
