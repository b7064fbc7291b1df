/*
 * Abstract base joining the m_2 superclass with CastSessionCallbacks; it passes null to the
 * superclass constructor.
 */
package cast.framework;

import com.google.android.gms.internal.cast.m_2;

public abstract class CastSessionCallbacksStub extends m_2 implements CastSessionCallbacks {
    public static final int DEFAULT_FLAGS = 0;

    protected CastSessionCallbacksStub() {
        super(null);
    }
}
