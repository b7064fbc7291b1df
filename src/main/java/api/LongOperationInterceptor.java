package api;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

import rz.g_2;

public final class LongOperationInterceptor implements Interceptor {
    /**
     * Keeps no state, so a single shared instance serves every chain.
     */
    public final static LongOperationInterceptor instance = new LongOperationInterceptor();

    @Override
    public final Response a(g_2 chain) {
        Request request = chain.e;
        // A missing header gives false; only "true", in any case, turns on the long timeouts.
        boolean longOperation =  Boolean.parseBoolean(request.c.a("X-Food-Long-Operation"));
        if (longOperation) {
            // put some long timeout
            chain = chain
                    .f(TimeUnit.MINUTES)
                    .e(TimeUnit.MINUTES)
                    .d(TimeUnit.MINUTES);
        }
        // remove the special header so that the server does not get it.
        Request.a_2 builder = new Request.a_2(request);
        // Runs whether or not the flag was set, so the header is always stripped.
        builder.c.f("X-Food-Long-Operation");
        return chain.c(new Request(builder));
    }
}
