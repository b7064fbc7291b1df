/*
 * Sends each CastSessionListener callback across the ICastSession binder named in the constructor.
 * Every method fills the Parcel returned by d1 with its arguments and passes it to Z3 with a fixed
 * code: 1 connected, 2 disconnected, 3 connection failed, 4 application connected, 5 stop failed,
 * 6 standby.
 */
package cast.framework;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.n_2;

public final class CastSessionProxy extends a_2 implements CastSessionListener {
    public CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata applicationMetadata, String str, String str2, boolean z) {
        Parcel parcel = d1();
        n_2.c(parcel, applicationMetadata);
        parcel.writeString(str);
        parcel.writeString(str2);
        // Booleans travel as ints, 1 for true and 0 for false, after the metadata and the two
        // strings, and the receiver must read them in this same order.
        parcel.writeInt(z ? 1 : 0);
        Z3(4, parcel);
    }

    @Override
    public final void onApplicationDisconnected(int i) {
        Parcel parcel = d1();
        parcel.writeInt(i);
        Z3(2, parcel);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Parcel parcel = d1();
        n_2.c(parcel, connectionResult);
        Z3(3, parcel);
    }

    @Override
    public final void onApplicationStopFailed(int i) {
        Parcel parcel = d1();
        parcel.writeInt(i);
        Z3(5, parcel);
    }

    @Override
    public final void onStandbyChanged(boolean z) {
        Parcel parcel = d1();
        int i = n_2.a;
        parcel.writeInt(z ? 1 : 0);
        // A second int, always 0, follows the standby flag.
        parcel.writeInt(0);
        Z3(6, parcel);
    }

    @Override
    public final void onConnected() {
        Parcel parcel = d1();
        n_2.c(parcel, null);
        Z3(1, parcel);
    }
}
