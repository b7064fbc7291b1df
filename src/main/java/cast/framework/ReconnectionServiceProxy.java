/*
 * Forwards each ReconnectionService call over the given IBinder with a fixed code: 1 for create, 2
 * for start command, 3 for bind and 4 for destroy.
 */
package cast.framework;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.n_2;

public final class ReconnectionServiceProxy extends a_2 implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Parcel data = d1();
        n_2.c(data, intent);
        // Calls that return a value go through a2 and read the reply. Create and destroy go
        // through Z3 and read nothing back.
        Parcel reply = a2(3, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    @Override
    public final int onStartCommand(int flags, int startId, Intent intent) {
        Parcel data = d1();
        // The intent is written before flags and startId, so the receiving side must read them in
        // that same order.
        n_2.c(data, intent);
        data.writeInt(flags);
        data.writeInt(startId);
        Parcel reply = a2(2, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void onDestroy() {
        Z3(4, d1());
    }

    @Override
    public final void onCreate() {
        Z3(1, d1());
    }
}
