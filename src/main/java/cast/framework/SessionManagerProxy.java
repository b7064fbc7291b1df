/*
 * Sends SessionManager2 calls over the given IBinder with fixed codes. Codes 1 and 7 pass the
 * reply to com.google.android.gms.ads.internal.client.a_2.c to get a Wrapped. Codes 2 and 3 add
 * and remove a session listener, codes 4 and 5 add and remove a visibility listener, and code 6
 * sets auto-join. The listener and auto-join calls go through Z3 and read no reply.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.n_2;

import wrapping.Wrapped;

public final class SessionManagerProxy extends a_2 implements SessionManager2 {
    @Override // cast.framework.SessionManager2
    public final Wrapped getSessionManagerWrapper() {
        // Code 1 and code 7 differ only in the number sent; both results come from the same reply
        // conversion.
        return com.google.android.gms.ads.internal.client.a_2.c(a2(1, d1()));
    }

    @Override // cast.framework.SessionManager2
    public final Wrapped getCastContext() {
        return com.google.android.gms.ads.internal.client.a_2.c(a2(7, d1()));
    }

    @Override // cast.framework.SessionManager2
    public final void setAutoJoin(boolean enabled) {
        Parcel data = d1();
        int flag = n_2.a;
        // The flag goes as 1 for true and 0 for false.
        data.writeInt(enabled ? 1 : 0);
        // Sent with code 6; no reply value is read.
        Z3(6, data);
    }

    public SessionManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override // cast.framework.SessionManager2
    public final void addVisibilityListener(VisibilityListener listener) {
        Parcel data = d1();
        // The listener is written with n_2.e before sending. Add and remove use different codes, 4
        // and 5, with the same payload.
        n_2.e(data, listener);
        Z3(4, data);
    }

    @Override // cast.framework.SessionManager2
    public final void removeSessionListener(SessionListenerWrapper listener) {
        Parcel data = d1();
        n_2.e(data, listener);
        Z3(3, data);
    }

    @Override // cast.framework.SessionManager2
    public final void removeVisibilityListener(VisibilityListener listener) {
        Parcel data = d1();
        n_2.e(data, listener);
        Z3(5, data);
    }

    @Override // cast.framework.SessionManager2
    public final void addSessionListener(SessionListenerWrapper listener) {
        Parcel data = d1();
        n_2.e(data, listener);
        // Code 2 adds a session listener, and code 3 in removeSessionListener removes one, with
        // the same payload.
        Z3(2, data);
    }
}
