/*
 * createAuthState passes a non-retryable AuthRetryException to b0.d0_2.k; isInvalidAuthOrForbidden
 * matches InvalidAuthException, or a d40.j_2 whose a is 403.
 */
package app.auth;

public final class AuthUtils {
    public static final pv.k_2.b_2 createAuthState() {
        return b0.d0_2.k(new AuthRetryException(false));
    }

    public static final boolean isInvalidAuthOrForbidden(Throwable error) {
        return (error instanceof InvalidAuthException) || ((error instanceof d40.j_2) && ((d40.j_2) error).a == 403);
    }
}
