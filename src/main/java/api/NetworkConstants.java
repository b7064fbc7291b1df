/*
 * Shared constants: one anonymous endpoint instance and the user token key names.
 */
package api;

public final class NetworkConstants {
    public final static NotImplementedEndpoint[] anonymousEndpoints = {
            new NotImplementedEndpoint() {},
    };

    public final static String[] userTokenKeys = new String[] { "user_token" };
}
