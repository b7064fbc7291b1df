/*
 * Provider that hands out the Context held by a ContextHolder, passing it through
 * requireNonNullProvision before returning it.
 */
package account;

import android.content.Context;

import app.core.context.ContextHolder;
import providers.ProvisionFactory;
import app.util2.SharedUtils;

public final class ContextModule implements ProvisionFactory {
    public static Context provideContext(ContextHolder contextHolder) {
        Context context = contextHolder.context;
        SharedUtils.requireNonNullProvision(context);
        return context;
    }
}
