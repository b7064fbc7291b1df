/*
 * Implemented by the account fragment's component so that it can inject the fragment.
 */
package account.auth;

public interface Injectable {
    void injectAccountFragment();
}
