/*
 * Declares a Binder interface for a remote custom-tabs service and a client-side Proxy that
 * marshals each call into a Parcel and sends it through the held IBinder. Every Proxy method keeps
 * the same order: obtain request and reply parcels, write the interface token, write the
 * arguments, transact with a method code, call readException so a remote failure is thrown here,
 * read an int as the boolean result, and recycle both parcels in finally. Stub is the abstract
 * server-side base that Proxy sits beside.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import callback.ICustomTabsCallback;

public interface CustomTabsService extends IInterface {
    abstract class Stub extends Binder implements CustomTabsService {
        public static final int interfaceCode;

        static {
            interfaceCode = 0;
        }

        public static final class Proxy implements CustomTabsService {
            /**
             * The binder every call is transacted on; asBinder hands back this same object.
             */
            public final IBinder remote;

            @Override
            public final boolean mayLaunchUrl(SessionCallback callback, Uri uri, Bundle extras, List<Bundle> otherBundles) throws RemoteException {
                // The first parcel carries the request and the second receives the reply; both
                // come from the platform pool and are recycled in finally even when transact
                // throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The receiving side checks this token before reading arguments, so it must be
                    // written first.
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Writes the callback's binder so the service side can call back into this
                    // client.
                    obtain.writeStrongInterface(callback);
                    // A leading 1 marks a present value, 0 a missing one
                    if (uri != null) {
                        obtain.writeInt(1);
                        uri.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeInt(1);
                    extras.writeToParcel(obtain, 0);
                    // The list follows extras, so the receiving side must read the fields in
                    // exactly this order.
                    obtain.writeTypedList(otherBundles);
                    // With flags 0 the call is not one-way, so transact waits until the reply
                    // parcel is filled.
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any nonzero reply int reads as true.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final boolean warmup() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeLong(0);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean newSession(ICustomTabsCallback iCustomTabsCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeStrongInterface(iCustomTabsCallback);
                    // Each method uses its own transaction code so the receiving side can tell the
                    // calls apart.
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    boolean warmup() throws RemoteException;

    boolean newSession(ICustomTabsCallback iCustomTabsCallback) throws RemoteException;

    boolean mayLaunchUrl(SessionCallback callback, Uri uri, Bundle extras, List<Bundle> otherBundles) throws RemoteException;
}
