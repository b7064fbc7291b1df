/*
 * Abstract holder for an auth token with its creation and expiry times.
 */
package installation;

public abstract class TokenData {
    public abstract String authToken();

    public abstract long createdAt();

    public abstract long expiresAt();
}
