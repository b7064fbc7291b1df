package cast.framework;

import com.google.android.gms.internal.cast.m_2;

/**
 * Base binder stub for {@link CastSessionListener} implementations.
 */
public abstract class AbstractSessionStub extends m_2 implements CastSessionListener {
    public static final int STUB_VERSION = 0;

    protected AbstractSessionStub() {
        // Passes null where SessionProviderStub passes an interface name.
        super(null);
    }
}
