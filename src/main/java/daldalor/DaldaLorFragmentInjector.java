package daldalor;

import app.daldalor.DaldaLorProductsFragment;

/**
 * The fragment component implements it; DaldaLorProductsBaseFragment casts its component to it when
 * attached.
 */
public interface DaldaLorFragmentInjector {
    void injectDaldaLorProductsFragment(DaldaLorProductsFragment fragment);
}
