/*
 * Routes calls from about a dozen listener interfaces to one delegate object, whose type depends
 * on which constructor ran. The kind field records that choice: 0 for a parsed JSON string, 3, 5,
 * 11 or 16 for the typed constructors, or any value given to the two-argument constructor. Only
 * zza_5 and zzb switch on kind. The other methods cast delegate straight to the one type they
 * expect, so a delegate of another type makes them throw ClassCastException. JSON-backed instances
 * answer getAdUnitId and getAssetKey, while the others forward log events, bitmaps, task results
 * or initialization outcomes.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.util2.a3_2;
import app.util2.a6_2;
import app.util2.c2_2;
import app.util2.d6_2;
import app.util2.e2_2;
import app.util2.f3_2;
import app.util2.h0_2;
import app.util2.h3_2;
import app.util2.i6_2;
import app.util2.u3_2;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.internal.ads.al2;
import com.google.android.gms.internal.ads.ax_2;
import com.google.android.gms.internal.ads.bp_2;
import com.google.android.gms.internal.ads.bq0;
import com.google.android.gms.internal.ads.fl2;
import com.google.android.gms.internal.ads.ga1;
import com.google.android.gms.internal.ads.gl2;
import com.google.android.gms.internal.ads.i80;
import com.google.android.gms.internal.ads.iu0;
import com.google.android.gms.internal.ads.j2_2;
import com.google.android.gms.internal.ads.jh2;
import com.google.android.gms.internal.ads.jm_2;
import com.google.android.gms.internal.ads.kh2;
import com.google.android.gms.internal.ads.kl0;
import com.google.android.gms.internal.ads.km1;
import com.google.android.gms.internal.ads.ll1;
import com.google.android.gms.internal.ads.lx1;
import com.google.android.gms.internal.ads.nx0;
import com.google.android.gms.internal.ads.qp0;
import com.google.android.gms.internal.ads.ro_2;
import com.google.android.gms.internal.ads.sl_2;
import com.google.android.gms.internal.ads.tk2;
import com.google.android.gms.internal.ads.tl1;
import com.google.android.gms.internal.ads.wl1;
import com.google.android.gms.internal.ads.xm_2;
import com.google.android.gms.internal.ads.yo0;
import com.google.android.gms.internal.ads.zi1;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pg.k_2;

import qg.l_2;

public class AdapterCallbacks implements xf.a_2, InitializationCompleteCallback, bq0, sl_2, ga1, lx1, iu0, fl2, k_2, Continuation, u3_2, i6_2 {

    /**
     * Set once by the constructor. zza_5 handles kinds 4 and 8 and zzb handles kind 7, and every
     * other value falls to their default branches.
     */
    public final int kind;

    /**
     * Every forwarded call goes to this object, and its runtime type must match the cast in the
     * method that is called. It is null when the String constructor fails to parse or when null is
     * passed in.
     */
    public final Object delegate;

    public AdapterCallbacks(jh2 listener) {
        kind = 11;
        this.delegate = listener;
    }

    public AdapterCallbacks(ax_2 callback) {
        kind = 3;
        this.delegate = callback;
    }

    @Override
    public final void a(Bundle events, String p) {
        boolean empty = TextUtils.isEmpty(p);
        d6_2 owner = (d6_2) delegate;
        if (!empty) {
            owner.e().t(new a6_2(this, p, events));
            return;
        }
        h3_2 measurement = owner.m;
        if (measurement != null) {
            e2_2 log = measurement.j;
            h3_2.j(log);
            log.h.b("_err", "AppId not known when logging event");
        }
    }

    /**
     * Needs a JSONObject delegate. The adUnitId key wins over unitId. If the delegate is null,
     * neither key exists or getString throws, the result is the empty string, and the exception is
     * logged rather than rethrown.
     */
    public final String getAdUnitId() {
        java.lang.Object delegate = this.delegate;

        String unitId = "";
        try {
            if (delegate != null) {
                if ((((JSONObject) this.delegate).has("adUnitId"))) {
                    unitId = ((JSONObject) this.delegate).getString("adUnitId");
                } else if ((((JSONObject) delegate).has("unitId"))) {
                    unitId = ((JSONObject) this.delegate).getString("unitId");
                }
            }
        } catch (JSONException e) {
            Log.e("OGURY_CUSTOM_EVENTS", Log.getStackTraceString(e));
        }
        return unitId;
    }

    @Override
    public final void h(Bitmap bitmap) {
        final zf.b_2 n = xf.k_2.n;

        if (bitmap != null) {
            // Center the image vertically on a 16:9 canvas of the same width.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The height is rounded to the nearest pixel: a width of 1600 gives 1600*9/16+0.5 =
            // 900.5, which truncates to 900.
            int targetHeight = (int) (width * 9f / 16f + 0.5f);
            // The subtraction and halving use integer division before the value becomes a float. A
            // 700-pixel image in a 900 frame gives top 100, so it fills rows 100 to 800. A
            // 1000-pixel image gives -50, so it overflows both edges equally and is cropped.
            float top = (targetHeight - height) / 2;

            final RectF rectF = new RectF(0, top, width, height + top);
            Bitmap.Config config = bitmap.getConfig();
            // createBitmap needs a config, but getConfig can return null for some bitmap formats,
            // so ARGB_8888 is used then.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            final Bitmap dstBitmap = Bitmap.createBitmap(width, targetHeight, config);

            final Canvas canvas = new Canvas(dstBitmap);
            // A null source rect draws the whole source. Because rectF keeps the source's width
            // and height, there is no scaling, and the bands above and below keep the new bitmap's
            // initial pixels.
            canvas.drawBitmap(bitmap, null, rectF, null);
            bitmap = dstBitmap;
        }
        ((xf.k_2) delegate).k(bitmap, 0);
    }

    /**
     * Works like getAdUnitId: assetKey is preferred over apiKey, and the result is the empty
     * string on a null delegate, a missing key or a JSONException.
     */
    public final String getAssetKey() {
        java.lang.Object delegate = this.delegate;

        String assetKey = "";
        try {
            if (delegate != null) {
                if (((JSONObject) this.delegate).has("assetKey")) {
                    assetKey = ((JSONObject) this.delegate).getString("assetKey");
                } else if (((JSONObject) this.delegate).has("apiKey")) {
                    assetKey = ((JSONObject) this.delegate).getString("apiKey");
                }
            }
        } catch (JSONException e) {
            Log.e("OGURY_CUSTOM_EVENTS", Log.getStackTraceString(e));
        }
        return assetKey;
    }

    /**
     * Needs an a3_2 delegate whose c is an h3_2, and a non-null attributes list. The value of
     * where chooses an e2_2 channel: 1 gives o, 2 gives i, j or h, 4 gives p, and 5 gives l, m or
     * k. In the two-way cases isDebug wins, then isLegacy decides, so where=2 with isDebug false
     * and isLegacy true uses h. Any other where, including 3 and 0, uses n.
     */
    public final void reportEvent(int where, String payload, List attributes, boolean isDebug, boolean isLegacy) {
        c2_2 loggerVar;

        final int index = where - 1;
        Object data = delegate;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        e2_2 logger = ((h3_2) ((a3_2) data).c).j;
                        h3_2.j(logger);
                        loggerVar = logger.n;
                    } else {
                        final h3_2 e = (h3_2) ((a3_2) data).c;
                        if (isDebug) {
                            e2_2 logger = e.j;
                            h3_2.j(logger);
                            loggerVar = logger.l;
                        } else {
                            if (!isLegacy) {
                                e2_2 logger = e.j;
                                h3_2.j(logger);
                                loggerVar = logger.m;
                            } else {
                                e2_2 logger = e.j;
                                h3_2.j(logger);
                                loggerVar = logger.k;
                            }
                        }
                    }
                } else {
                    e2_2 logger = ((h3_2) ((a3_2) data).c).j;
                    h3_2.j(logger);
                    loggerVar = logger.p;
                }
            } else {
                final h3_2 e = (h3_2) ((a3_2) data).c;
                if (isDebug) {
                    e2_2 logger = e.j;
                    h3_2.j(logger);
                    loggerVar = logger.i;
                } else {
                    if (!isLegacy) {
                        e2_2 logger = e.j;
                        h3_2.j(logger);
                        loggerVar = logger.j;
                    } else {
                        e2_2 logger = e.j;
                        h3_2.j(logger);
                        loggerVar = logger.h;
                    }
                }
            }
        } else {
            e2_2 logger = ((h3_2) ((a3_2) data).c).j;
            h3_2.j(logger);
            loggerVar = logger.o;
        }
        // The list size chooses the call. One attribute gives b(attr, payload), two give c(a0, a1,
        // payload) and three give d(payload, a0, a1, a2). An empty list or one with four or more
        // items logs only payload through a().
        final int size = attributes.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    loggerVar.a(payload);
                    return;
                }
                Object metadata = attributes.get(2);
                loggerVar.d(payload, attributes.get(0), attributes.get(1), metadata);
                return;
            }
            loggerVar.c(attributes.get(0), attributes.get(1), payload);
            return;
        }
        loggerVar.b(attributes.get(0), payload);
    }

    /**
     * Needs an h3_2 delegate. Its k field is passed through h3_2.j before l() is called on it.
     */
    public void flushEvents() {
        final f3_2 s = ((h3_2) delegate).k;
        h3_2.j(s);
        s.l();
    }

    @Override
    public final Object then(Task task) {
        final l_2 owner = (l_2) delegate;
        if (task.isSuccessful()) {
            return task;
        }
        if (task.isCanceled()) {
            return task;
        }
        Exception e1 = task.getException();
        if ((e1 instanceof com.google.android.gms.common.api.b_2)) {
            int statusCode = ((com.google.android.gms.common.api.b_2) e1).getStatusCode();
            // Codes 43001 to 43003 and 17 replace the result with the task from owner.b.a(). Code
            // 43000 gives a failed task with an internal-error message, and 15 gives one with a
            // timeout message. Any other code keeps the original failure.
            if (statusCode == 43003 || statusCode == 43002 || statusCode == 43001 || statusCode == 17) {
                task = owner.b.a();
            } else if (statusCode == 43000) {
                task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
            } else if (statusCode == 15) {
                task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
            }
        }
        return task;
    }

    public AdapterCallbacks(h3_2 measurement) {
        kind = 16;
        // The measurement is passed to common.internal.k_2.h before it is stored.
        com.google.android.gms.common.internal.k_2.h(measurement);
        this.delegate = measurement;
    }

    /**
     * If parsing fails for any reason, null data included, delegate stays null, and both JSON
     * getters then return the empty string.
     */
    public AdapterCallbacks(String data) {
        kind = 0;
        JSONObject parsed = null;
        try {
            parsed = new JSONObject(data);
        } catch (Exception unused) {
        }
        delegate = parsed;
    }

    public AdapterCallbacks(qp0 listener) {
        kind = 5;
        this.delegate = listener;
    }

    /**
     * This is the only way to get kinds 4, 7 and 8, which zza_5 and zzb treat specially.
     */
    public AdapterCallbacks(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void zza_4() {
        Object delegateA = delegate;
        synchronized ((zi1)delegateA) {
            ((zi1) delegateA).h = null;
        }
    }

    @Override
    public final int zza(Object obj) {
        final j2_2 target = (j2_2) delegate;
        tk2 tokenFunction = (tk2)obj;
        Pattern pattern = gl2.a;
        int i = -1;
        try {
            i = !tokenFunction.c(target) ? 0 : 1;
        } catch (al2 unused) {
        }
        return i;
    }

    @Override
    public final void zza_5(Object value) {
        int currentKind = kind;
        Object o = this.delegate;
        switch (currentKind) {
            case 4:
                ((yo0) value).f((kl0)o);
                return;
            case 8:
                ((wl1)value).f((tl1)((ll1)o).a, ((ll1)o).c);
                return;
            default:
                kh2 unused = (kh2) value;
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((ax_2) delegate).zzf();
        } catch (RemoteException e) {
            i80.zzh("", e);
        }
    }

    @Override
    public final void onInitializationFailed(String message) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((ax_2) delegate).b(message);
        } catch (RemoteException e) {
            i80.zzh("", e);
        }
    }

    @Override
    public final h0_2 g() {
        throw null;
    }

    @Override
    public final void zza(Throwable th) {
    }

    @Override
    public final void c(xm_2 target) {
        target.o((jm_2) delegate);
    }

    @Override
    public final hg.c_2 f() {
        throw null;
    }

    @Override
    public final Context i() {
        throw null;
    }

    @Override
    public final f3_2 e() {
        throw null;
    }

    @Override
    public final e2_2 b() {
        throw null;
    }

    @Override
    public final void zzb(Object value) {
        switch (kind) {
            case 7: {
                nx0 result = (nx0) value;
                zi1 owner = (zi1) delegate;
                synchronized (owner) {
                    owner.h = result;
                    ro_2 flag = bp_2.x2;
                    if (((Boolean) zzay.zzc().a(flag)).booleanValue()) {
                        result.r.a = owner.e;
                    }
                    // This runs while the lock is still held, so zza_4 cannot null h between the
                    // store and this call.
                    owner.h.b();
                    return;
                }
            }
            default:
                ((km1) delegate).zzf();
        }
    }
}
