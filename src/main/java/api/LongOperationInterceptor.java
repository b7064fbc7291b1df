/*
 * Reads the X-Food-Long-Operation header; when it is true, this call's connect, read and write
 * timeouts become one minute, and the header is always stripped before the request is sent on.
 */
package api;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class LongOperationInterceptor implements Interceptor {
    public final static LongOperationInterceptor instance = new LongOperationInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // A missing header, or any value other than true (ignoring letter case), parses as false
        // and keeps the default timeouts.
        boolean longOperation =  Boolean.parseBoolean(request.header("X-Food-Long-Operation"));
        if (longOperation) {
            // put some long timeout
            chain = chain
                    .withConnectTimeout(1, TimeUnit.MINUTES)
                    .withReadTimeout(1, TimeUnit.MINUTES)
                    .withWriteTimeout(1, TimeUnit.MINUTES);
        }
        // remove the special header so that the server does not get it.
        Request.Builder builder = request.newBuilder();
        builder.removeHeader("X-Food-Long-Operation");
        return chain.proceed(builder.build());
    }
}
