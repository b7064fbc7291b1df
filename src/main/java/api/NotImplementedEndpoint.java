/*
 * Endpoint base whose every instance reports status 501, the message not implemented and GET.
 */
package api;

import java.net.HttpURLConnection;

public abstract class NotImplementedEndpoint {
    public final int statusCode = HttpURLConnection.HTTP_NOT_IMPLEMENTED;
    public final String message = "not implemented";
    public final String method = "GET";
}
