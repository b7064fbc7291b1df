/*
 * Handles session-proxy calls by numeric code and forwards them to the callback held by the
 * SessionProxyListener subclass. Codes 2, 3, 7, 8 and 9 each read one Bundle and pass it to a
 * lifecycle method. Code 4 sets the active flag, and code 5 replies with the callback's position
 * as a long. Code 1 returns the callback wrapped, and code 6 replies with the fixed integer
 * 12451000.
 */
package cast.framework;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.cast.m_2;
import com.google.android.gms.internal.cast.n_2;

import wrapping.ValueWrapper;

public abstract class SessionProxyStub extends m_2 {
    public SessionProxyStub() {
        super("com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    public final boolean d1(int code, Parcel parcel, Parcel reply) {
        // Cases that return a value write it and return at once. Cases that only notify break to
        // the shared empty reply at the end.
        switch (code) {
            case 1:
                ValueWrapper wrapper = new ValueWrapper<>(((SessionProxyListener) this).callback);
                reply.writeNoException();
                n_2.e(reply, wrapper);
                return true;
            case 2:
                // The Bundle is read through n_2.a with Bundle.CREATOR, and n_2.b runs before the
                // callback is notified.
                Bundle bundle = (Bundle) n_2.a(parcel, Bundle.CREATOR);
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.onSessionStarted(bundle);
                break;
            case 3:
                Bundle bundle2 = (Bundle) n_2.a(parcel, Bundle.CREATOR);
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.onSessionStarting(bundle2);
                break;
            case 4:
                int flag = n_2.a;
                boolean active = true;
                // Any nonzero int means active and only 0 means inactive. For example, reading 1
                // calls setActive(true), while reading 0 calls setActive(false).
                if (parcel.readInt() == 0) {
                    active = false;
                }
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.setActive(active);
                break;
            case 5:
                // The position is fetched before writeNoException, so the callback runs before
                // anything is written to the reply.
                long position = ((SessionProxyListener) this).callback.getPosition();
                reply.writeNoException();
                reply.writeLong(position);
                return true;
            case 6:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            case 7:
                Bundle bundle3 = (Bundle) n_2.a(parcel, Bundle.CREATOR);
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.onSessionEnded(bundle3);
                break;
            case 8:
                Bundle bundle4 = (Bundle) n_2.a(parcel, Bundle.CREATOR);
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.onSessionStartFailed(bundle4);
                break;
            case 9:
                Bundle bundle5 = (Bundle) n_2.a(parcel, Bundle.CREATOR);
                n_2.b(parcel);
                ((SessionProxyListener) this).callback.onSessionEndFailed(bundle5);
                break;
            default:
                // Unknown codes return false without writing anything to the reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
