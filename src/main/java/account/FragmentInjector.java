/*
 * Injection entry point that HiltBaseFragment casts its component to before injecting itself.
 */
package account;

public interface FragmentInjector {
    void injectAccountFragment();
}
