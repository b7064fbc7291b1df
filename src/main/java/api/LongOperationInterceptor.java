package api;

import java.util.concurrent.TimeUnit;

import mz.d0_2;
import mz.u_2;
import mz.z_2;

import rz.g_2;

public final class LongOperationInterceptor implements u_2 {
    /**
     * Keeps no state, so a single shared instance serves every chain.
     */
    public final static LongOperationInterceptor instance = new LongOperationInterceptor();

    @Override
    public final d0_2 a(g_2 chain) {
        z_2 request = chain.e;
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
        z_2.a_2 builder = new z_2.a_2(request);
        // Runs whether or not the flag was set, so the header is always stripped.
        builder.c.f("X-Food-Long-Operation");
        return chain.c(new z_2(builder));
    }
}
