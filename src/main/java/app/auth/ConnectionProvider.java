/*
 * Login providers, each pairing a display name with a connection key; the constructor takes the
 * display name first, so EMAIL's key is "Classic".
 */
package app.auth;

public enum ConnectionProvider {
    FACEBOOK("Facebook", "Facebook_connect"),
    GOOGLE("Google", "Google_connect"),
    EMAIL("Email", "Classic");
    
    public final String connectionKey;
    public final String displayName;

    private ConnectionProvider(String displayName, String connectionKey) {
        this.displayName = displayName;
        this.connectionKey = connectionKey;
    }
}
