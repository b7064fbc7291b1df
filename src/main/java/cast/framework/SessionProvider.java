package cast.framework;

import android.content.Context;

/**
 * An abstract class whose implementations provide {@link Session} objects.
 */
public abstract class SessionProvider {
    /**
     * Built before the constructor body runs, so the stub must not read context or applicationId
     * while being constructed.
     */
    public final SessionProviderStub stub = new SessionProviderStub(this);
    public final Context context;
    public final String applicationId;

    public SessionProvider(Context context, String applicationId) {
        com.google.android.gms.common.internal.k_2.h(context);
        // The application context is kept, not the one passed in.
        this.context = context.getApplicationContext();
        com.google.android.gms.common.internal.k_2.e(applicationId);
        this.applicationId = applicationId;
    }

    /**
     * Checks if a session is available.
     */
    public abstract boolean isAvailable();

    /**
     * Creates a {@link Session}.
     */
    public abstract AnalyticsSession createSession(String str);
}
