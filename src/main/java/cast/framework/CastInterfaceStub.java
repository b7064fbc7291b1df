/*
 * Abstract base joining the m_2 superclass with DiscoveryServiceInterface; it passes null to the
 * superclass constructor.
 */
package cast.framework;

import com.google.android.gms.internal.cast.m_2;

public abstract class CastInterfaceStub extends m_2 implements DiscoveryServiceInterface {
    public static final int DEFAULT_FLAGS = 0;

    protected CastInterfaceStub() {
        super(null);
    }
}
