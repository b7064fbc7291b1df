/*
 * Handles incoming visibility-listener calls by numeric code and acts on field a of the d_2
 * subclass. Code 1 returns the object itself inside a ValueWrapper. Code 2 calls m() on field a.
 * Code 3 clears its collection c and detaches it from a Router. Code 4 replies with the fixed
 * integer 12451000, and any other code returns false. Codes 1 to 3 cast this to d_2, so they work
 * only when the runtime object is a d_2.
 */
package cast.framework;

import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ma0;
import com.google.android.gms.internal.cast.d_2;
import com.google.android.gms.internal.cast.e_2;
import com.google.android.gms.internal.cast.f_2;
import com.google.android.gms.internal.cast.m_2;
import com.google.android.gms.internal.cast.n_2;
import com.google.android.gms.internal.cast.p_2;

import routing.Router;
import wrapping.ValueWrapper;

public abstract class AppVisibilityListenerStub extends m_2 {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean d1(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        return false;
                    }
                    reply.writeNoException();
                    reply.writeInt(12451000);
                    return true;
                }
                d_2 stub = (d_2) this;
                f_2 discovery = stub.a;
                Object[] args = new Object[0];
                f_2.f.b("Stopping RouteDiscovery.", args);
                discovery.c.clear();
                // Detaching happens directly only on the main thread. From any other thread the
                // work is posted to the main looper as an ma0 built with discovery and 2.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    e_2 holder = discovery.e;
                    Router router = holder.b;
                    // The Router is looked up from holder.a on first use and cached in holder.b,
                    // so later stops reuse it. If the lookup still yields null, detaching is
                    // skipped.
                    if (router == null) {
                        router = Router.forContext(holder.a);
                        holder.b = router;
                    }
                    if (router != null) {
                        router.detach(discovery);
                    }
                } else {
                    new p_2(Looper.getMainLooper()).post(new ma0(discovery, 2));
                }
            } else {
                ((d_2) this).a.m();
            }
            reply.writeNoException();
        } else {
            d_2 stub = (d_2) this;
            ValueWrapper wrapper = new ValueWrapper<>(stub);
            reply.writeNoException();
            n_2.e(reply, wrapper);
        }
        return true;
    }
}
