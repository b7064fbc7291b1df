/*
 * Injection entry point that the fragment's generated component is cast to.
 */
package app.fragment;

public interface FragmentComponent {
    void injectFragment();
}
