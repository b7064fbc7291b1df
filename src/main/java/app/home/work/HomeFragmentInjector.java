/*
 * Interface the list fragment's component is cast to; its one method performs the injection.
 */
package app.home.work;

public interface HomeFragmentInjector {
    void injectHomeFragment();
}
