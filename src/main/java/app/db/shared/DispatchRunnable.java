/*
 * Runs one of four jobs, chosen by type, on the data object, which must have the matching class or
 * the cast throws. Type 0 resets a q_2's g flag and calls i.d() under its m lock. Type 1 records a
 * FOREGROUND_BACKGROUND trace on an AppStartTrace. Type 2 fills in an ml.e_2 and drains its
 * pending queue, and any other type passes a DidomiToggle to f9.c.
 */
package app.db.shared;

import android.content.Context;
import android.content.pm.PackageManager;

import app.db.shared.q_2;

import com.google.firebase.perf.metrics.AppStartTrace;

import io.didomi.sdk.f9;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object data;

    public DispatchRunnable(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void run() {
        int i = type;
        if (i == 0) {
            q_2 tracker = (q_2) data;
            // Both steps happen inside tracker.m, so any thread that locks it sees the reset and
            // the d() call together.
            synchronized (tracker.m) {
                tracker.g = false;
                tracker.i.d();
            }
            return;
        }
        if (i == 1) {
            AppStartTrace appStartTrace = (AppStartTrace) data;
            ol.m_2 trace = appStartTrace.f.i();
            appStartTrace.c.b(trace, ol.d_2.FOREGROUND_BACKGROUND);
            return;
        }
        if (i == 2) {
            initialize();
            return;
        }
        f9.c((DidomiToggle) data);
    }

    /**
     * Fields are set in dependency order. k, the context taken from e, must exist before p, m and
     * the version lookup use it. l must be set before the log-source choice reads it as config.
     */
    private void initialize() {
        ml.e_2 draneTec = (ml.e_2) data;

        nj.d_2 app = draneTec.e;
        app.a();
        draneTec.k = app.a;
        draneTec.p = draneTec.k.getPackageName();
        draneTec.l = el.a_2.e();
        nl.g_2 metricSourceFactory = new nl.g_2(TimeUnit.MINUTES, 100L, 1L);
        draneTec.m = new ml.c_2(draneTec.k, metricSourceFactory);
        draneTec.n = dl.a_2.a();
        Object ignored = ml.a_2.d;
        uk.b_2<yc.g_2> transportFactory = draneTec.h;
        el.a_2 config = draneTec.l;
        config.getClass();
        el.f_2 logSourceNames;
        // Creates the shared el.f_2 lazily under its class lock, so concurrent callers get the
        // same instance.
        synchronized (el.f_2.class) {
            if (el.f_2.a == null) {
                el.f_2.a = new el.f_2();
            }
            logSourceNames = el.f_2.a;
        }
        boolean useDefaultSource = cl.a_2.a;
        logSourceNames.getClass();
        String logSource;
        // If cl.a_2.a is true, FIREPERF is forced. Otherwise fpr_log_source, defaulting to -1, is
        // looked up in el.f_2.b. A key with a non-null name uses that name and saves it through
        // config.c.e. Any other value takes the name from config.d, or FIREPERF if that returns
        // none.
        if (!useDefaultSource) {
            long configuredSource = config.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
            Map<Long, String> names = el.f_2.b;
            if (names.containsKey(configuredSource) && (logSource = names.get(configuredSource)) != null) {
                config.c.e("com.google.firebase.perf.LogSourceName", logSource);
            } else {
                nl.e_2<String> cached = config.d(logSourceNames);
                if (cached.b()) {
                    logSource = cached.a();
                } else {
                    logSource = "FIREPERF";
                }
            }
        } else {
            logSource = "FIREPERF";
        }
        draneTec.i = new ml.a_2(transportFactory, logSource);
        dl.a_2 appStateMonitor = draneTec.n;
        ml.e_2 instance = ml.e_2.t;
        // The static ml.e_2.t, not necessarily draneTec, is registered through a WeakReference, so
        // the registration does not keep it alive.
        appStateMonitor.d(new WeakReference<>(instance));
        ol.c_2.a_2 appInfo = ol.c_2.F();
        draneTec.o = appInfo;

        nj.d_2 app2 = draneTec.e;
        app2.a();
        String str = app2.c.b;
        appInfo.k();
        ol.c_2.u(appInfo.c, str);
        com.google.protobuf.r.a_2 androidInfo = ol.a_2.A();
        String str2 = draneTec.p;
        androidInfo.k();
        ol.a_2.u((ol.a_2) androidInfo.c, str2);
        androidInfo.k();
        ol.a_2.v((ol.a_2) androidInfo.c);
        String versionName = "";
        try {
            Context context = draneTec.k;
            // If the package lookup fails or versionName is null, an empty string is recorded.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = "";
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        androidInfo.k();
        ol.a_2.w((ol.a_2) androidInfo.c, versionName);
        appInfo.k();
        ol.c_2.y(appInfo.c, (ol.a_2) androidInfo.i());
        // d is set to true before the queue is drained. The loop ends once c is empty, and a null
        // poll, meaning another thread took the item, is skipped.
        draneTec.d.set(true);
        while (true) {
            ConcurrentLinkedQueue<ml.b_2> pending = draneTec.c;
            if (pending.isEmpty()) {
                return;
            }
            ml.b_2 next = pending.poll();
            if (next != null) {
                // Each pending item runs on draneTec.j, not on this thread.
                draneTec.j.execute(new h4.b_2(6, draneTec, next));
            }
        }
    }
}
