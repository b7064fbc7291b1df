/*
 * Auth failure carrying a retryable flag; its message is always the default text.
 */
package app.auth;

public final class AuthRetryException extends AuthException {
    public final boolean retryable;

    public AuthRetryException(boolean retryable) {
        super(null, 3);
        this.retryable = retryable;
    }
}
