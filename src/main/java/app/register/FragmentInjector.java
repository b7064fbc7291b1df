package app.register;

/**
 * BaseHiltFragment casts its generated component to this type and calls injectRegisterFragment at
 * most once per instance.
 */
public interface FragmentInjector {
    void injectRegisterFragment();
}
