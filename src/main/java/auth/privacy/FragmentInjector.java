/*
 * Cast target for the fragment's component; its single method injects the privacy confirmation
 * fragment.
 */
package auth.privacy;

public interface FragmentInjector {
    void injectPrivacyConfirmationFragment();
}
