/*
 * Wraps a remote IBinder as the client side of the ICastDeviceController interface, passing that
 * descriptor to the superclass.
 */
package cast.session;

import android.os.IBinder;

public final class CastDeviceControllerProxy
        extends com.google.android.gms.internal.cast.a_2 {

    public CastDeviceControllerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
}
