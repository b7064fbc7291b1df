/*
 * Handles two unrelated task results, chosen by kind. For kind 0 the result is a Bundle of
 * analytics flags: if either flag is set, it prepares an event transport for CAST_SENDER_SDK,
 * per-app SharedPreferences and a q_2 logger. For session analytics it then reads the status-code
 * dictionaries through CastClient and hands the result to AnalyticsSuccessListener, and for
 * feature usage analytics it records a CAST_CONTEXT event through a shared c1_2. For any other
 * kind the result is a SessionState saved on an l_2.
 */
package cast.framework;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.util2.FragmentViewModelsKt;
import cast.session.CastClient;
import cast.session.Logger2;
import castapi.CastFeatures;
import com.google.android.gms.cast.SessionState;
import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.cast.b4_2;
import com.google.android.gms.internal.cast.c1_2;
import com.google.android.gms.internal.cast.l_2;
import com.google.android.gms.internal.cast.q_2;
import com.google.android.gms.internal.cast.s0_2;
import com.google.android.gms.internal.cast.z3_2;
import com.google.android.gms.tasks.OnSuccessListener;
import destination.UploadDestination;
import encoding.EncodingType;
import transport.EventTransport;
import transport.TransportHub;
import transport.TransportProvider;

import java.util.Locale;

/**
 * Success listener shared by two callers: kind 0 handles the analytics flag bundle of a {@link CastContext}, any
 * other kind stores a received {@link SessionState}.
 */
public final class ResultDispatcher implements OnSuccessListener {

    /**
     * 0 pairs a CastContext target with a Bundle result; any other value pairs an l_2 target with
     * a SessionState, and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                CastContext castContext = (CastContext) this.target;
                Bundle bundle = (Bundle) obj;
                boolean z = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED");
                boolean z2 = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED");
                // With both flags false, no transport, preferences or logger is created.
                if (z || z2) {
                    String packageName = castContext.context.getPackageName();
                    // The preferences file name is the package plus a suffix, so com.example.app
                    // gives com.example.app.client_cast_analytics_data; Locale.ROOT keeps the name
                    // the same whatever the device locale.
                    String format = String.format(Locale.ROOT, "%s.%s", castContext.context.getPackageName(), "client_cast_analytics_data");
                    // The hub is initialized with the context before getInstance is used.
                    TransportHub.initialize(castContext.context);
                    TransportProvider transportProvider = TransportHub.getInstance().newFactory(UploadDestination.DEFAULT);
                    FragmentViewModelsKt transformer = FragmentViewModelsKt.INSTANCE;
                    EventTransport transport = transportProvider.getTransport("CAST_SENDER_SDK", new EncodingType("proto"), transformer);
                    // Bundle.getLong yields 0 when the upload mode key is missing.
                    long j = bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE");
                    // Mode 0 is MODE_PRIVATE, opened on the application context.
                    SharedPreferences sharedPreferences = castContext.context.getApplicationContext().getSharedPreferences(format, 0);
                    q_2 analyticsLogger = new q_2(sharedPreferences, transport, j);
                    if (z) {
                        com.google.android.gms.common.api.d_2 castClient = new CastClient(castContext.context);
                        String[] strArr = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR", "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                        com.google.android.gms.common.api.internal.r.a_2 builder = new com.google.android.gms.common.api.internal.r.a_2<>();
                        builder.a = new androidx.appcompat.widget.k_2(castClient, strArr);
                        builder.c = new Feature[]{CastFeatures.DICTIONARY_FEATURE};
                        builder.b = false;
                        builder.d = 8426;
                        castClient.doRead(builder.a()).addOnSuccessListener(new AnalyticsSuccessListener(castContext, analyticsLogger, sharedPreferences));
                    }
                    if (z2) {
                        s0_2 event = s0_2.CAST_CONTEXT;
                        Logger2 logger2 = c1_2.i;
                        // Locking on the class lets only the first caller create the c1_2 stored
                        // in k; later calls reuse it, so its preferences and logger come from that
                        // first call.
                        synchronized (c1_2.class) {
                            if (c1_2.k == null) {
                                c1_2.k = new c1_2(sharedPreferences, analyticsLogger, packageName);
                            }
                        }
                        c1_2.a(event);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                l_2 sessionTracker = (l_2) this.target;
                SessionState sessionState = (SessionState) obj;
                // A null state leaves the tracker unchanged.
                if (sessionState == null) {
                    Logger2 logger = l_2.f;
                    return;
                }
                // The state is stored before the pending b4_2 is examined, and z3_2.c runs on it
                // only when the f call returns true.
                sessionTracker.e = sessionState;
                b4_2 pending = sessionTracker.d;
                if (pending != null) {
                    if (z3_2.g.f(pending, null, z3_2.h)) {
                        z3_2.c(pending);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
