package app.register;

/**
 * BaseHiltFragment casts its generated component to this type and calls inject9 at most once per
 * instance.
 */
public interface FragmentInjector {
    void inject9();
}
