/*
 * Receives incoming binder transactions under the IBundleCallback descriptor and turns each one
 * with code 1 into a call to the subclass's onResult.
 */
package cast.session;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleCallbackStub
        extends com.google.android.gms.internal.cast.m_2
        implements BundleCallback {

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean d1(int code, Parcel source, Parcel reply) {
        // Code 1 is the only handled transaction: it returns true after onResult runs, while any
        // other code returns false.
        if (code == 1) {
            Bundle payload = (Bundle) com.google.android.gms.internal.cast.n_2.a(source, Bundle.CREATOR);
            com.google.android.gms.internal.cast.n_2.b(source);
            onResult(payload);
            return true;
        }
        return false;
    }
}
