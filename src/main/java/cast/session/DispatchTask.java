/*
 * Runs one of several unrelated jobs chosen by kind, each casting target and argument to the types
 * it expects. Kind 0 stores a new application status on a CastClient and notifies its listener,
 * and kind 1 does nothing. Kind 2 compresses a bitmap to PNG and attaches the bytes to a holder's
 * state under the holder's lock. Kind 3 looks up an analytics session id and returns it, or null,
 * through an output object, and any other kind finishes a measurement service connection. The
 * typed constructors set the kind and slot layout for kinds 0 and 2, while the generic constructor
 * relies on the caller to pass matching objects.
 */
package cast.session;

import android.graphics.Bitmap;
import android.os.RemoteException;

import app.util2.ArticleStore;
import app.util2.ConsentType;
import app.util2.SyncContinuation;
import app.util2.MeasurementServiceConnection;
import app.util2.TextComposable;
import app.util2.SettingsHeaderBinding;
import app.util2.ResultHelper;
import app.util2.LayoutModifiers;
import app.util2.StorageState;
import app.util2.TodayListBindingBase;
import app.util2.PaddingValues;

import castapi.CastApi;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.internal.ads.f60;
import com.google.android.gms.internal.ads.pd2;
import com.google.android.gms.internal.ads.q82;
import com.google.android.gms.internal.ads.r82;
import com.google.android.gms.internal.ads.r92;
import com.google.android.gms.internal.ads.s82;
import com.google.android.gms.internal.ads.zd2;
import com.google.android.gms.internal.measurement.ub_2;
import com.google.android.gms.internal.measurement.vb_2;
import com.google.android.gms.internal.measurement.w0_2;

import component.BaseComponent;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The device goes into argument and the status into target, the reverse of the parameter
     * order; case 0 reads them that way.
     */
    public DispatchTask(CastClient device, zza status) {
        this.kind = 0;
        this.argument = device;
        this.target = status;
    }

    /**
     * Kind 3 needs a TextComposable target and a w0_2 argument; any kind outside 0 to 3 needs a
     * MeasurementServiceConnection target and a PaddingValues argument, or run fails with
     * ClassCastException.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(f60 holder, Bitmap bitmap) {
        this.kind = 2;
        this.argument = holder;
        this.target = bitmap;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CastClient device = (CastClient) argument;
                zza status = (zza) target;
                Logger2 logger = CastClient.logger;
                String appId = status.f;
                // The status string is stored only when it differs from the cached one, but the
                // listener still hears about it on the first update even if unchanged; the flag is
                // cleared afterwards.
                boolean changed = !ArticleFormat.equal(appId, device.applicationStatus);
                if (changed) {
                    device.applicationStatus = appId;
                }
                Object[] args = new Object[] {changed, device.firstApplicationStatusUpdate};
                CastClient.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", args);
                CastApi.Listener listener = device.listener;
                if (listener != null && (changed || device.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                device.firstApplicationStatusUpdate = false;
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                f60 holder = (f60) argument;
                Bitmap bitmap = (Bitmap) target;
                // getClass throws NullPointerException right away if no holder was given.
                holder.getClass();
                q82 stream = s82.c;
                r82 r82Var = new r82();
                // PNG is lossless, so the quality value 0 does not degrade the image; compression
                // happens before the lock is taken, so only the attach step runs while holder.h is
                // held.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, r82Var);
                // All building and attaching of the entry happens while holding holder.h, so it is
                // serialised with any other code that locks the same object.
                synchronized (holder.h) {
                    r92 root = holder.a;
                    r92 mediaBuilder = pd2.v();
                    s82 bytes = r82Var.a();
                    // The same check on the builder's d flag, calling n and clearing d, precedes
                    // each of the three edits to its c field, and the same check guards root
                    // before its c field is changed.
                    if (mediaBuilder.d) {
                        mediaBuilder.n();
                        mediaBuilder.d = false;
                    }
                    pd2 media = (pd2) mediaBuilder.c;
                    pd2.y(media, bytes);
                    if (mediaBuilder.d) {
                        mediaBuilder.n();
                        mediaBuilder.d = false;
                    }
                    pd2 media2 = (pd2) mediaBuilder.c;
                    pd2.x(media2);
                    if (mediaBuilder.d) {
                        mediaBuilder.n();
                        mediaBuilder.d = false;
                    }
                    pd2 media3 = (pd2) mediaBuilder.c;
                    pd2.z(media3);
                    // The finished entry is passed to zd2.G only after the bytes and both other
                    // edits are set on the builder.
                    pd2 built = (pd2) mediaBuilder.j();
                    if (root.d) {
                        root.n();
                        root.d = false;
                    }
                    zd2 log = (zd2) root.c;
                    zd2.G(log, built);
                }
                break;
            }
            case 3: {
                BaseComponent wrapper = (TextComposable) target;
                TodayListBindingBase binding = ((SyncContinuation) wrapper.delegate).listBinding;
                SyncContinuation.checkActive(binding);
                ((vb_2) ub_2.c.a.zza_6()).zza();
                // A session id is returned only when four gates pass in order: the session id flag
                // is enabled, analytics storage consent is granted, the stored state is not stale
                // at the current time, and the stored id is non-zero; any failure yields null.
                boolean enabled = ((SyncContinuation) binding.delegate).config.isEnabled(null, LayoutModifiers.sessionIdFlag);
                SyncContinuation owner = (SyncContinuation) binding.delegate;
                Long sessionId;
                if (enabled) {
                    StorageState storage = owner.storage;
                    SyncContinuation.checkReady(storage);
                    if (storage.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        StorageState storage2 = owner.storage;
                        SyncContinuation.checkReady(storage2);
                        owner.clock.getClass();
                        if (!storage2.isStale(System.currentTimeMillis())) {
                            StorageState storageNext = owner.storage;
                            SyncContinuation.checkReady(storageNext);
                            // A stored id of 0 is treated as no session, so 0 is never sent back.
                            if (storageNext.sessionId.get() != 0L) {
                                StorageState storageLast = owner.storage;
                                SyncContinuation.checkReady(storageLast);
                                sessionId = storageLast.sessionId.get();
                            } else {
                                sessionId = null;
                            }
                        } else {
                            sessionId = null;
                        }
                    } else {
                        // Only the disabled-flag and denied-consent paths write a debug message;
                        // staleness and a zero id return null without logging.
                        ArticleStore store = owner.logger;
                        SyncContinuation.checkStarted(store);
                        store.debugLog.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    }
                } else {
                    ArticleStore store = owner.logger;
                    SyncContinuation.checkStarted(store);
                    store.debugLog.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                Object output = argument;
                // A found id goes through the result helper; otherwise the output receives null
                // directly, and a RemoteException from that call is logged rather than thrown.
                if (sessionId != null) {
                    ResultHelper helper = ((SyncContinuation) wrapper.delegate).resultHelper;
                    SyncContinuation.checkReady(helper);
                    helper.send((w0_2) output, sessionId);
                } else {
                    try {
                        ((w0_2) output).z2(null);
                    } catch (RemoteException e) {
                        ArticleStore store2 = ((SyncContinuation) wrapper.delegate).logger;
                        SyncContinuation.checkStarted(store2);
                        store2.errorLog.logWith(e, "getSessionId failed with exception");
                    }
                }
                break;
            }
            default: {
                connect();
                break;
            }
        }
    }

    private final void connect() {
        // The connection object's monitor covers both the connecting flag and the hand-off of the
        // service, so the steps below run as one unit.
        synchronized ((MeasurementServiceConnection) target) {
            MeasurementServiceConnection device = (MeasurementServiceConnection) target;
            // connecting is cleared before the connected check, so it ends false even when the
            // early return is taken.
            device.connecting = false;
            // If the client already reports a connection, the new result is dropped and nothing
            // else changes.
            if (device.client.isConnected()) {
                return;
            }
            ArticleStore store = ((SyncContinuation) device.client.delegate).logger;
            SyncContinuation.checkStarted(store);
            store.verboseLog.log("Connected to service");
            SettingsHeaderBinding service = device.client;
            PaddingValues connectionResult = (PaddingValues) argument;
            service.checkThread();
            com.google.android.gms.common.internal.k_2.h(connectionResult);
            // The bound service is stored before onConnected and startPending run, so both are
            // called with it already in place.
            service.boundService = connectionResult;
            service.onConnected();
            service.startPending();
        }
    }
}
