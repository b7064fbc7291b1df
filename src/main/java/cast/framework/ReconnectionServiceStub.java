/*
 * Abstract base joining the m_2 superclass with ReconnectionService; it passes null to the
 * superclass constructor.
 */
package cast.framework;

import com.google.android.gms.internal.cast.m_2;

public abstract class ReconnectionServiceStub extends m_2 implements ReconnectionService {
    public static final int DEFAULT_FLAGS = 0;

    protected ReconnectionServiceStub() {
        super(null);
    }
}
