package cast.framework;

/**
 * Links a controller to its {@link AnalyticsSession}; the launch and join listeners report through it.
 */
public final class SessionContext extends SessionControllerBase {
    /**
     * Both completion listeners report through this one field.
     */
    public final AnalyticsSession session;

    public SessionContext(AnalyticsSession analyticsSession) {
        this.session = analyticsSession;
    }
}
