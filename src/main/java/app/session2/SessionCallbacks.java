/*
 * Routes callbacks from several unrelated interfaces through one class, each instance holding a
 * single target object and a kind code. Every method casts target to the type it needs, so an
 * instance only works for the callbacks whose type matches its target. Otherwise the call throws
 * ClassCastException; with a null target it throws NullPointerException, except in the three view
 * methods, which check for null. The cast-session callbacks update the analytics state on a p0_2
 * manager, build an n1_2 event record and hand it to the manager's field a with a numeric code.
 * The remaining methods handle other jobs: forwarding ad-related values, a provider that rejects
 * null, recording success or failure in an AtomicInteger, reading preference strings, posting
 * responses through a Handler-backed executor, and forwarding view events.
 */
package app.session2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbz;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.bq0;
import com.google.android.gms.internal.ads.i6_2;
import com.google.android.gms.internal.ads.iu0;
import com.google.android.gms.internal.ads.k31;
import com.google.android.gms.internal.ads.l9_2;
import com.google.android.gms.internal.ads.lx1;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.gms.internal.ads.o6_2;
import com.google.android.gms.internal.ads.qq_2;
import com.google.android.gms.internal.ads.rx1;
import com.google.android.gms.internal.ads.tg2;
import com.google.android.gms.internal.ads.u5_2;
import com.google.android.gms.internal.ads.uv_2;
import com.google.android.gms.internal.ads.v50;
import com.google.android.gms.internal.ads.wf2;
import com.google.android.gms.internal.ads.y21;
import com.google.android.gms.internal.ads.y5_2;
import com.google.android.gms.internal.ads.z21;
import com.google.android.gms.internal.ads.z5_2;
import com.google.android.gms.internal.ads.z80;
import com.google.android.gms.internal.ads.zh1;
import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzcce;
import com.google.android.gms.internal.cast.e1_2;
import com.google.android.gms.internal.cast.f1_2;
import com.google.android.gms.internal.cast.m1_2;
import com.google.android.gms.internal.cast.n1_2;
import com.google.android.gms.internal.cast.p0_2;
import com.google.android.gms.internal.cast.q0_2;
import com.google.android.gms.internal.cast.r0_2;
import com.google.android.gms.internal.cast.y4_2;

import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Of all the methods, only toString and zza_5 branch on kind; every other method's behaviour
 * depends solely on the runtime type of target.
 */
public final class SessionCallbacks implements l9_2, lx1, bq0, y21, zzf, zh1, iu0, vf.h_2, pi.c_2 {

    // Selects which behaviour the shared callbacks take.
    public final int kind;
    /**
     * Public and mutable; its required type depends on the callback called: p0_2 for session
     * events, SharedPreferences for getString, y5_2 for deliverResponse, zzf for the view methods,
     * z80 for the outcome methods, URL for toString with kind 13.
     */
    public Object target;

    /**
     * Leaves target null, so it must be assigned before any method that casts it; only zza(View),
     * zzb() and zzc() tolerate null.
     */
    public SessionCallbacks() {
        kind = 8;
    }

    /**
     * Chooses field m or o of the request by the boolean read from qq_2.c.d(), then passes it to
     * c4 on the k31 obtained from the z21 target's field c.
     */
    @Override
    public final rx1 b(zzcbc i) {
        return ((k31) ((z21) target).c.zzb()).c4(((Boolean) qq_2.c.d()).booleanValue() ? i.m : i.o);
    }

    /**
     * Handles a session ending with an error code: updates the manager, sends an event built with
     * that error under code 225, then cleans up.
     */
    @Override
    public final void f(vf.f_2 session, int error) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2 manager = (p0_2) this.target;
        // The manager is updated with this session first, so manager.f is read only after c has
        // run.
        manager.c(castSession);
        com.google.android.gms.common.internal.k_2.h(((p0_2) this.target).f);
        p0_2 manager2 = (p0_2) this.target;
        n1_2 build = manager2.b.a(manager2.f, error);
        ((p0_2) this.target).a.a(build, 225);
        p0_2.b((p0_2) this.target);
        p0_2 manager3 = (p0_2) this.target;
        // Removes the runnable c from d, so anything still queued does not run once the session
        // has ended.
        manager3.d.removeCallbacks(manager3.c);
    }

    /**
     * Builds an event from the current analytics session, sets the given flag on its f1_2
     * sub-record, sends it under code 227, then calls p0_2.b and e() on the manager.
     */
    @Override
    public final void g(vf.f_2 session, boolean flag) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2 manager = (p0_2) this.target;
        manager.c(castSession);
        com.google.android.gms.common.internal.k_2.h(((p0_2) this.target).f);
        p0_2 manager2 = (p0_2) this.target;
        y4_2 builder = manager2.b.b(manager2.f);
        // The sub-record is read from builder's current message, changed, then written back at
        // n1_2.m.
        y4_2 subBuilder = f1_2.i(((n1_2) builder.c).h());
        // Before the first write into c, f() is run once and d is cleared; later writes skip this
        // step while d stays false.
        if (subBuilder.d) {
            subBuilder.f();
            subBuilder.d = false;
        }
        f1_2.m((f1_2) subBuilder.c, flag);
        // Same guard as for the sub-builder, needed before n1_2.m writes into builder.c.
        if (builder.d) {
            builder.f();
            builder.d = false;
        }
        n1_2.m((n1_2) builder.c, (f1_2) subBuilder.d());
        n1_2 build = (n1_2) builder.d();
        ((p0_2) this.target).a.a(build, 227);
        p0_2.b((p0_2) this.target);
        ((p0_2) this.target).e();
    }

    /**
     * Handles a session start: warns if an analytics session already exists, lets the manager set
     * up state, and sends the start event under code 221.
     */
    @Override
    public final void h(vf.f_2 session) {
        vf.c_2 castSession = (vf.c_2) session;

        // A leftover session is only logged; d(castSession) still runs and decides what f becomes.
        if (((p0_2) this.target).f != null) {
            p0_2.g.e("Start a session while there's already an active session. Create a new one.");
        }
        ((p0_2) this.target).d(castSession);

        p0_2 manager = (p0_2) this.target;
        r0_2 factory = manager.b;
        // f is read only after d(castSession) has run, so the event reflects whatever d left in
        // it.
        q0_2 sessionContext = manager.f;
        m1_2 builder = factory.b(sessionContext);
        // When the session's start type h is 1, an extra f1_2 entry with value 17 is added; any
        // other value sends the plain record.
        if (sessionContext.h == 1) {
            e1_2 entry = f1_2.i(((n1_2) builder.c).h());
            entry.g(17);
            builder.g((f1_2) entry.d());
        }
        n1_2 build = (n1_2) builder.d();
        ((p0_2) this.target).a.a(build, 221);
    }

    /**
     * Handles a resumed session: keeps, restores or recreates the analytics session so it matches
     * sessionId, then sends an event under code 226.
     */
    @Override
    public final void i(vf.f_2 session, String sessionId) {

        vf.c_2 castSession = (vf.c_2) session;

        p0_2 target = (p0_2) this.target;
        SharedPreferences sharedPreferences = target.e;

        // g(sessionId) on the manager decides whether the in-memory session f already fits this
        // id; if so it is kept and nothing is read from storage.
        boolean sameSession = target.g(sessionId);
        zf.b_2 logger = p0_2.g;

        if (sameSession) {
            logger.b("Use the existing ApplicationAnalyticsSession if it is available and valid.");
            com.google.android.gms.common.internal.k_2.h(target.f);

        } else {
            q0_2 restored;
            // No preferences means nothing to restore, so the code falls through to creating a
            // fresh session.
            if (sharedPreferences == null) {
                restored = null;
            } else {
                restored = new q0_2();
                // Restoring needs all five of application_id, receiver_metrics_id,
                // analytics_session_id, event_sequence_number and receiver_session_id; if any one
                // is absent, restored becomes null.
                if (sharedPreferences.contains("application_id")) {
                    restored.a = sharedPreferences.getString("application_id", "");

                    if (sharedPreferences.contains("receiver_metrics_id")) {
                        restored.b = sharedPreferences.getString("receiver_metrics_id", "");

                        if (sharedPreferences.contains("analytics_session_id")) {
                            restored.c = sharedPreferences.getLong("analytics_session_id", 0L);

                            if (sharedPreferences.contains("event_sequence_number")) {
                                restored.d = sharedPreferences.getInt("event_sequence_number", 0);

                                if (sharedPreferences.contains("receiver_session_id")) {
                                    restored.e = sharedPreferences.getString("receiver_session_id", "");
                                    // These three keys have no contains check and fall back to 0,
                                    // the empty string and 0 when absent.
                                    restored.f = sharedPreferences.getInt("device_capabilities", 0);
                                    restored.g = sharedPreferences.getString("device_model_name", "");
                                    restored.h = sharedPreferences.getInt("analytics_session_start_type", 0);
                                } else {
                                    restored = null;
                                }
                            } else {
                                restored = null;
                            }
                        } else {
                            restored = null;
                        }
                    } else {
                        restored = null;
                    }
                } else {
                    restored = null;
                }
            }
            // f is replaced even when restored is null, so the check below tests the restored
            // value, never the old one.
            target.f = restored;

            if (target.g(sessionId)) {
                logger.b("Use the restored ApplicationAnalyticsSession if it is valid.");
                com.google.android.gms.common.internal.k_2.h(target.f);
                // The static counter continues from the stored id: a stored analytics_session_id
                // of 41 sets j to 42.
                q0_2.j = target.f.c + 1L;

            } else {
                logger.b("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                q0_2 created = new q0_2();
                // Without a usable stored session, the shared counter only advances by one from
                // its current value.
                q0_2.j += 1L;
                target.f = created;

                // The message states these steps must run on the main thread; the cast context
                // singleton vf.b_2.k is read only after the check.
                com.google.android.gms.common.internal.k_2.d("Must be called from the main thread.");
                vf.b_2 castContext = vf.b_2.k;
                com.google.android.gms.common.internal.k_2.h(castContext);
                com.google.android.gms.common.internal.k_2.d("Must be called from the main thread.");
                // The new session takes field f of the cast context's e as its field a and the
                // given sessionId as its field e.
                created.a = castContext.e.f;
                target.f.e = sessionId;
            }
        }

        com.google.android.gms.common.internal.k_2.h(((p0_2) this.target).f);
        p0_2 manager = (p0_2) this.target;
        m1_2 builder = manager.b.b(manager.f);
        e1_2 startEntry = f1_2.i(((n1_2) builder.c).h());
        // Entry value 10 is stored first; the sub-record for the flag is reread after
        // g(startEvent), so the record written back at n1_2.m starts from the one g stored.
        startEntry.g(10);
        f1_2 startEvent = (f1_2) startEntry.d();
        builder.g(startEvent);
        y4_2 builder2 = f1_2.i(((n1_2) builder.c).h());
        if (builder2.d) {
            builder2.f();
            builder2.d = false;
        }
        // The resume event always carries the flag set to true, unlike g(), which uses the
        // caller's value.
        f1_2.m((f1_2) builder2.c, true);
        if (builder.d) {
            builder.f();
            builder.d = false;
        }
        n1_2.m((n1_2) builder.c, (f1_2) builder2.d());
        n1_2 build = (n1_2) builder.d();
        ((p0_2) this.target).a.a(build, 226);
    }

    /**
     * Updates the manager with the session, stores sessionId on the current analytics session,
     * sends code 222, then calls p0_2.b and e().
     */
    @Override
    public final void j(vf.f_2 session, String sessionId) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2 manager = (p0_2) this.target;
        manager.c(castSession);
        manager = (p0_2) this.target;
        // f is read after c(castSession) and is written without a null check, so it must exist by
        // then.
        q0_2 analyticsSession = manager.f;
        analyticsSession.e = sessionId;
        n1_2 build = (n1_2) manager.b.b(analyticsSession).d();
        ((p0_2) this.target).a.a(build, 222);
        p0_2.b((p0_2) this.target);
        ((p0_2) this.target).e();
    }

    /**
     * Kind 13 prints the URL in target; every other kind uses Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 13:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Gets a value from the pi.c_2 target and casts it to the app-update a_2 type; a null result
     * throws NullPointerException with the message below instead of being returned.
     */
    @Override
    public final Object zza_8() {
        com.google.android.play.core.appupdate.a_2 provided = (com.google.android.play.core.appupdate.a_2) ((pi.c_2) this.target)
                .zza_8();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Records success by setting the z80 target's counter c to 1; the result object is not read.
     */
    @Override
    public final void zzb(Object obj) {
        ((AtomicInteger) ((z80) this.target).c).set(1);
    }

    /**
     * Both two-argument constructors set the same fields; only the parameter order differs.
     */
    public SessionCallbacks(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 5 passes a zzcce to uv_2.y; kind 9 passes a Pair's two strings to zzbz.zzc; every other
     * kind, 8 and 13 included, wraps a tg2 with wf2.o and passes it to v50.m.
     */
    @Override
    public final void zza_5(Object obj) {
        switch (kind) {
            case 5: {
                zzcce params = (zzcce) this.target;
                ((uv_2) obj).y(params);
                return;
            }
            case 9: {
                // Both Pair elements must be Strings, or the casts below throw ClassCastException.
                Pair pair = (Pair) this.target;
                ((zzbz) obj).zzc((String) pair.first, (String) pair.second);
                return;
            }
            default: {
                tg2 value = (tg2) this.target;
                ((v50) obj).m(wf2.o(value));
                return;
            }
        }
    }

    /**
     * Kind 2; this is the form deliverResponse needs, because that method casts target to Executor
     * and then to y5_2.
     */
    public SessionCallbacks(Handler handler) {
        this.kind = 2;
        this.target = new y5_2(handler);
    }

    public SessionCallbacks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Records failure by setting the counter to -1, so a reader can tell this outcome from the 1
     * stored by zzb(Object).
     */
    @Override
    public final void zza(Throwable th) {
        ((AtomicInteger) ((z80) this.target).c).set(-1);
    }

    // Mixes the state and writes 64 of its words, little-endian, to the output.
    @Override
    public final void a(byte[] input, byte[] output) {
        // Many fields are both read and overwritten here, so each call advances the state and a
        // second call gives different words; statements cannot be reordered safely.
        n9_2 state = (n9_2) this.target;
        // K1 is captured before it is overwritten with K1 ^ P0 further down; t2, t3 and t14 use
        // this older value.
        int t0 = state.K1;
        int t1 = state.P0;
        int t2 = ~t1 & t0;
        state.j0 = t2;
        int t3 = ~t2 & t0;
        state.i2 = t3;
        int t4 = state.s1;
        int t5 = state.e1;
        int t6 = state.U1 ^ t2;
        state.U1 = t6;
        // m is assigned first; the new p2 is m xor the old p2.
        int t7 = state.p2 = (state.m = (t4 | t3) & ~t5 ^ t6) ^ state.p2;
        int t8 = state.A2;
        int t9 = state.C1;
        int t10 = state.A2 = (t6 ^ t8) & t9 ^ state.R0;
        int t11 = state.C0 ^ (t2 ^ t4) & t5;
        state.R0 = t11;
        int t12 = state.m0;
        int t13 = state.x = t10 ^ (t11 ^ t9 & t11 | t12) ^ state.x;
        int t14 = t4 | t2;
        // N0 and t0 are read here, before both are reassigned below, so t15 uses their values from
        // before this call.
        int t15 = (~(state.t0 ^ (t0 ^ t14)) & t9 ^ state.N0) & ~t12;
        int t16 = ~t4;
        int t17 = state.F;
        int t18 = (state.C = state.C & ~t0 ^ state.r0) ^ state.J ^ state.G1;
        int t19 = state.u1;
        int t20 = state.V1;
        int t21 = (state.J = t20 ^ (t19 | t18)) ^ state.l0;
        state.l0 = t21;
        int t22 = t18 & t19 ^ t20 ^ state.b0;
        state.b0 = t22;
        int t23 = t0 ^ t1;
        state.K1 = t23;
        // G1 is set to (s1 | K1) ^ K1 using the updated K1 and the old s1, which is replaced with
        // s1 ^ K1 right after.
        int t24 = ((state.G1 = (t4 | t23) ^ t23) ^ ~(t14 ^ t17) & t5) & t9;
        int t25 = (state.c2 = t7 ^ (t12 | t3 ^ (state.c2 ^ t23) & t5 & t9)) ^ state.f;
        state.f = t25;
        int t26 = t4 ^ t23;
        state.s1 = t26;
        // Evaluation runs inner to outer: N0 is computed while p is updated by p ^= t26, then C2
        // becomes N0 xor the old C2, and t27 is the complement of that xor the old n1.
        int t27 = ~((state.C2 = (state.N0 = ~(~(t2 & t16 ^ t1) & t5 ^ (t23 & t16 ^ t2)) & t9 ^ (state.p ^= t26)) ^ state.C2) ^ state.n1);
        state.n1 = t27;
        // Chain n0, then C0 = n0 ^ t24, then t0 = C0 ^ t15, then t28 = t0 ^ old l1, which becomes
        // the new l1.
        int t28 = (state.t0 = (state.C0 = (state.n0 = (t23 ^ state.n0) & t5 ^ t26) ^ t24) ^ t15) ^ state.l1;
        state.l1 = t28;
        // Word k goes to bytes 4k to 4k+3, lowest byte first; 0x12345678 is written as 78 56 34
        // 12. output needs at least 256 bytes, or the method throws part way after writing the
        // earlier bytes.
        int word0 = state.L0;
        output[0] = (byte) (word0 & 0xff);
        output[1] = (byte) (word0 >>> 8 & 0xff);
        output[2] = (byte) (word0 >>> 16 & 0xff);
        // The signed shift is harmless here: the byte cast keeps only the low eight bits, the same
        // as with an unsigned shift.
        output[3] = (byte) (word0 >> 24);
        int word1 = state.e2;
        output[4] = (byte) (word1 & 0xff);
        output[5] = (byte) (word1 >>> 8 & 0xff);
        output[6] = (byte) (word1 >>> 16 & 0xff);
        output[7] = (byte) (word1 >> 24);
        // Word 2 is the freshly computed n1 rather than a value read from state.
        output[8] = (byte) (t27 & 0xff);
        output[9] = (byte) (t27 >>> 8 & 0xff);
        output[10] = (byte) (t27 >>> 16 & 0xff);
        output[11] = (byte) (t27 >> 24);
        int word3 = state.d1;
        output[12] = (byte) (word3 & 0xff);
        output[13] = (byte) (word3 >>> 8 & 0xff);
        output[14] = (byte) (word3 >>> 16 & 0xff);
        output[15] = (byte) (word3 >> 24);
        // Word 4 is the new f, and word 7 below is C1, which this method reads but does not
        // change.
        output[16] = (byte) (t25 & 0xff);
        output[17] = (byte) (t25 >>> 8 & 0xff);
        output[18] = (byte) (t25 >>> 16 & 0xff);
        output[19] = (byte) (t25 >> 24);
        int word5 = state.e;
        output[20] = (byte) (word5 & 0xff);
        output[21] = (byte) (word5 >>> 8 & 0xff);
        output[22] = (byte) (word5 >>> 16 & 0xff);
        output[23] = (byte) (word5 >> 24);
        int word6 = state.h;
        output[24] = (byte) (word6 & 0xff);
        output[25] = (byte) (word6 >>> 8 & 0xff);
        output[26] = (byte) (word6 >>> 16 & 0xff);
        output[27] = (byte) (word6 >> 24);
        output[28] = (byte) (t9 & 0xff);
        output[29] = (byte) (t9 >>> 8 & 0xff);
        output[30] = (byte) (t9 >>> 16 & 0xff);
        output[31] = (byte) (t9 >> 24);
        int word8 = state.j;
        output[32] = (byte) (word8 & 0xff);
        output[33] = (byte) (word8 >>> 8 & 0xff);
        output[34] = (byte) (word8 >>> 16 & 0xff);
        output[35] = (byte) (word8 >> 24);
        int word9 = state.w2;
        output[36] = (byte) (word9 & 0xff);
        output[37] = (byte) (word9 >>> 8 & 0xff);
        output[38] = (byte) (word9 >>> 16 & 0xff);
        output[39] = (byte) (word9 >> 24);
        int word10 = state.z1;
        output[40] = (byte) (word10 & 0xff);
        output[41] = (byte) (word10 >>> 8 & 0xff);
        output[42] = (byte) (word10 >>> 16 & 0xff);
        output[43] = (byte) (word10 >> 24);
        int word11 = state.k;
        output[44] = (byte) (word11 & 0xff);
        output[45] = (byte) (word11 >>> 8 & 0xff);
        output[46] = (byte) (word11 >>> 16 & 0xff);
        output[47] = (byte) (word11 >> 24);
        int word12 = state.G0;
        output[48] = (byte) (word12 & 0xff);
        output[49] = (byte) (word12 >>> 8 & 0xff);
        output[50] = (byte) (word12 >>> 16 & 0xff);
        output[51] = (byte) (word12 >> 24);
        int word13 = state.D1;
        output[52] = (byte) (word13 & 0xff);
        output[53] = (byte) (word13 >>> 8 & 0xff);
        output[54] = (byte) (word13 >>> 16 & 0xff);
        output[55] = (byte) (word13 >> 24);
        int word14 = state.X0;
        output[56] = (byte) (word14 & 0xff);
        output[57] = (byte) (word14 >>> 8 & 0xff);
        output[58] = (byte) (word14 >>> 16 & 0xff);
        output[59] = (byte) (word14 >> 24);
        int word15 = state.o;
        output[60] = (byte) (word15 & 0xff);
        output[61] = (byte) (word15 >>> 8 & 0xff);
        output[62] = (byte) (word15 >>> 16 & 0xff);
        output[63] = (byte) (word15 >> 24);
        output[64] = (byte) (t28 & 0xff);
        output[65] = (byte) (t28 >>> 8 & 0xff);
        output[66] = (byte) (t28 >>> 16 & 0xff);
        output[67] = (byte) (t28 >> 24);
        int word17 = state.c1;
        output[68] = (byte) (word17 & 0xff);
        output[69] = (byte) (word17 >>> 8 & 0xff);
        output[70] = (byte) (word17 >>> 16 & 0xff);
        output[71] = (byte) (word17 >> 24);
        int word18 = state.p0;
        output[72] = (byte) (word18 & 0xff);
        output[73] = (byte) (word18 >>> 8 & 0xff);
        output[74] = (byte) (word18 >>> 16 & 0xff);
        output[75] = (byte) (word18 >> 24);
        int word19 = state.b1;
        output[76] = (byte) (word19 & 0xff);
        output[77] = (byte) (word19 >>> 8 & 0xff);
        output[78] = (byte) (word19 >>> 16 & 0xff);
        output[79] = (byte) (word19 >> 24);
        int word20 = state.v;
        output[80] = (byte) (word20 & 0xff);
        output[81] = (byte) (word20 >>> 8 & 0xff);
        output[82] = (byte) (word20 >>> 16 & 0xff);
        output[83] = (byte) (word20 >> 24);
        int word21 = state.u;
        output[84] = (byte) (word21 & 0xff);
        output[85] = (byte) (word21 >>> 8 & 0xff);
        output[86] = (byte) (word21 >>> 16 & 0xff);
        output[87] = (byte) (word21 >> 24);
        // Word 22 is the new value of x computed above.
        output[88] = (byte) (t13 & 0xff);
        output[89] = (byte) (t13 >>> 8 & 0xff);
        output[90] = (byte) (t13 >>> 16 & 0xff);
        output[91] = (byte) (t13 >> 24);
        int word23 = state.w;
        output[92] = (byte) (word23 & 0xff);
        output[93] = (byte) (word23 >>> 8 & 0xff);
        output[94] = (byte) (word23 >>> 16 & 0xff);
        output[95] = (byte) (word23 >> 24);
        int word24 = state.E1;
        output[96] = (byte) (word24 & 0xff);
        output[97] = (byte) (word24 >>> 8 & 0xff);
        output[98] = (byte) (word24 >>> 16 & 0xff);
        output[99] = (byte) (word24 >> 24);
        int word25 = state.N1;
        output[100] = (byte) (word25 & 0xff);
        output[101] = (byte) (word25 >>> 8 & 0xff);
        output[102] = (byte) (word25 >>> 16 & 0xff);
        output[103] = (byte) (word25 >> 24);
        int word26 = state.F0;
        output[104] = (byte) (word26 & 0xff);
        output[105] = (byte) (word26 >>> 8 & 0xff);
        output[106] = (byte) (word26 >>> 16 & 0xff);
        output[107] = (byte) (word26 >> 24);
        int word27 = state.A;
        output[108] = (byte) (word27 & 0xff);
        output[109] = (byte) (word27 >>> 8 & 0xff);
        output[110] = (byte) (word27 >>> 16 & 0xff);
        output[111] = (byte) (word27 >> 24);
        int word28 = state.D;
        output[112] = (byte) (word28 & 0xff);
        output[113] = (byte) (word28 >>> 8 & 0xff);
        output[114] = (byte) (word28 >>> 16 & 0xff);
        output[115] = (byte) (word28 >> 24);
        int word29 = state.U;
        output[116] = (byte) (word29 & 0xff);
        output[117] = (byte) (word29 >>> 8 & 0xff);
        output[118] = (byte) (word29 >>> 16 & 0xff);
        output[119] = (byte) (word29 >> 24);
        int word30 = state.H1;
        output[120] = (byte) (word30 & 0xff);
        output[121] = (byte) (word30 >>> 8 & 0xff);
        output[122] = (byte) (word30 >>> 16 & 0xff);
        output[123] = (byte) (word30 >> 24);
        int word31 = state.h1;
        output[124] = (byte) (word31 & 0xff);
        output[125] = (byte) (word31 >>> 8 & 0xff);
        output[126] = (byte) (word31 >>> 16 & 0xff);
        output[127] = (byte) (word31 >> 24);
        int word32 = state.i1;
        output[128] = (byte) (word32 & 0xff);
        output[129] = (byte) (word32 >>> 8 & 0xff);
        output[130] = (byte) (word32 >>> 16 & 0xff);
        output[131] = (byte) (word32 >> 24);
        int word33 = state.G;
        output[132] = (byte) (word33 & 0xff);
        output[133] = (byte) (word33 >>> 8 & 0xff);
        output[134] = (byte) (word33 >>> 16 & 0xff);
        output[135] = (byte) (word33 >> 24);
        int word34 = state.T0;
        output[136] = (byte) (word34 & 0xff);
        output[137] = (byte) (word34 >>> 8 & 0xff);
        output[138] = (byte) (word34 >>> 16 & 0xff);
        output[139] = (byte) (word34 >> 24);
        int word35 = state.m2;
        output[140] = (byte) (word35 & 0xff);
        output[141] = (byte) (word35 >>> 8 & 0xff);
        output[142] = (byte) (word35 >>> 16 & 0xff);
        output[143] = (byte) (word35 >> 24);
        int word36 = state.L;
        output[144] = (byte) (word36 & 0xff);
        output[145] = (byte) (word36 >>> 8 & 0xff);
        output[146] = (byte) (word36 >>> 16 & 0xff);
        output[147] = (byte) (word36 >> 24);
        int word37 = state.l2;
        output[148] = (byte) (word37 & 0xff);
        output[149] = (byte) (word37 >>> 8 & 0xff);
        output[150] = (byte) (word37 >>> 16 & 0xff);
        output[151] = (byte) (word37 >> 24);
        int word38 = state.R1;
        output[152] = (byte) (word38 & 0xff);
        output[153] = (byte) (word38 >>> 8 & 0xff);
        output[154] = (byte) (word38 >>> 16 & 0xff);
        output[155] = (byte) (word38 >> 24);
        int word39 = state.X;
        output[156] = (byte) (word39 & 0xff);
        output[157] = (byte) (word39 >>> 8 & 0xff);
        output[158] = (byte) (word39 >>> 16 & 0xff);
        output[159] = (byte) (word39 >> 24);
        int word40 = state.P;
        output[160] = (byte) (word40 & 0xff);
        output[161] = (byte) (word40 >>> 8 & 0xff);
        output[162] = (byte) (word40 >>> 16 & 0xff);
        output[163] = (byte) (word40 >> 24);
        int word41 = state.i;
        output[164] = (byte) (word41 & 0xff);
        output[165] = (byte) (word41 >>> 8 & 0xff);
        output[166] = (byte) (word41 >>> 16 & 0xff);
        output[167] = (byte) (word41 >> 24);
        int word42 = state.e0;
        output[168] = (byte) (word42 & 0xff);
        output[169] = (byte) (word42 >>> 8 & 0xff);
        output[170] = (byte) (word42 >>> 16 & 0xff);
        output[171] = (byte) (word42 >> 24);
        int word43 = state.a0;
        output[172] = (byte) (word43 & 0xff);
        output[173] = (byte) (word43 >>> 8 & 0xff);
        output[174] = (byte) (word43 >>> 16 & 0xff);
        output[175] = (byte) (word43 >> 24);
        int word44 = state.T;
        output[176] = (byte) (word44 & 0xff);
        output[177] = (byte) (word44 >>> 8 & 0xff);
        output[178] = (byte) (word44 >>> 16 & 0xff);
        output[179] = (byte) (word44 >> 24);
        // Word 45 is P0, read at the start and never changed here.
        output[180] = (byte) (t1 & 0xff);
        output[181] = (byte) (t1 >>> 8 & 0xff);
        output[182] = (byte) (t1 >>> 16 & 0xff);
        output[183] = (byte) (t1 >> 24);
        int word46 = state.V;
        output[184] = (byte) (word46 & 0xff);
        output[185] = (byte) (word46 >>> 8 & 0xff);
        output[186] = (byte) (word46 >>> 16 & 0xff);
        output[187] = (byte) (word46 >> 24);
        int word47 = state.s0;
        output[188] = (byte) (word47 & 0xff);
        output[189] = (byte) (word47 >>> 8 & 0xff);
        output[190] = (byte) (word47 >>> 16 & 0xff);
        output[191] = (byte) (word47 >> 24);
        int word48 = state.l;
        output[192] = (byte) (word48 & 0xff);
        output[193] = (byte) (word48 >>> 8 & 0xff);
        output[194] = (byte) (word48 >>> 16 & 0xff);
        output[195] = (byte) (word48 >> 24);
        int word49 = state.J0;
        output[196] = (byte) (word49 & 0xff);
        output[197] = (byte) (word49 >>> 8 & 0xff);
        output[198] = (byte) (word49 >>> 16 & 0xff);
        output[199] = (byte) (word49 >> 24);
        int word50 = state.Z;
        output[200] = (byte) (word50 & 0xff);
        output[201] = (byte) (word50 >>> 8 & 0xff);
        output[202] = (byte) (word50 >>> 16 & 0xff);
        output[203] = (byte) (word50 >> 24);
        int word51 = state.D0;
        output[204] = (byte) (word51 & 0xff);
        output[205] = (byte) (word51 >>> 8 & 0xff);
        output[206] = (byte) (word51 >>> 16 & 0xff);
        output[207] = (byte) (word51 >> 24);
        // Words 52 and 53 are the new b0 and the unchanged e1.
        output[208] = (byte) (t22 & 0xff);
        output[209] = (byte) (t22 >>> 8 & 0xff);
        output[210] = (byte) (t22 >>> 16 & 0xff);
        output[211] = (byte) (t22 >> 24);
        output[212] = (byte) (t5 & 0xff);
        output[213] = (byte) (t5 >>> 8 & 0xff);
        output[214] = (byte) (t5 >>> 16 & 0xff);
        output[215] = (byte) (t5 >> 24);
        int word54 = state.d0;
        output[216] = (byte) (word54 & 0xff);
        output[217] = (byte) (word54 >>> 8 & 0xff);
        output[218] = (byte) (word54 >>> 16 & 0xff);
        output[219] = (byte) (word54 >> 24);
        int word55 = state.S;
        output[220] = (byte) (word55 & 0xff);
        output[221] = (byte) (word55 >>> 8 & 0xff);
        output[222] = (byte) (word55 >>> 16 & 0xff);
        output[223] = (byte) (word55 >> 24);
        int word56 = state.f2;
        output[224] = (byte) (word56 & 0xff);
        output[225] = (byte) (word56 >>> 8 & 0xff);
        output[226] = (byte) (word56 >>> 16 & 0xff);
        output[227] = (byte) (word56 >> 24);
        int word57 = state.F1;
        output[228] = (byte) (word57 & 0xff);
        output[229] = (byte) (word57 >>> 8 & 0xff);
        output[230] = (byte) (word57 >>> 16 & 0xff);
        output[231] = (byte) (word57 >> 24);
        int word58 = state.r1;
        output[232] = (byte) (word58 & 0xff);
        output[233] = (byte) (word58 >>> 8 & 0xff);
        output[234] = (byte) (word58 >>> 16 & 0xff);
        output[235] = (byte) (word58 >> 24);
        int word59 = state.s2;
        output[236] = (byte) (word59 & 0xff);
        output[237] = (byte) (word59 >>> 8 & 0xff);
        output[238] = (byte) (word59 >>> 16 & 0xff);
        output[239] = (byte) (word59 >> 24);
        int word60 = state.b2;
        output[240] = (byte) (word60 & 0xff);
        output[241] = (byte) (word60 >>> 8 & 0xff);
        output[242] = (byte) (word60 >>> 16 & 0xff);
        output[243] = (byte) (word60 >> 24);
        int word61 = state.E0;
        output[244] = (byte) (word61 & 0xff);
        output[245] = (byte) (word61 >>> 8 & 0xff);
        output[246] = (byte) (word61 >>> 16 & 0xff);
        output[247] = (byte) (word61 >> 24);
        // Word 62 is the new l0, computed from the updated J.
        output[248] = (byte) (t21 & 0xff);
        output[249] = (byte) (t21 >>> 8 & 0xff);
        output[250] = (byte) (t21 >>> 16 & 0xff);
        output[251] = (byte) (t21 >> 24);
        int word63 = state.K0;
        output[252] = (byte) (word63 & 0xff);
        output[253] = (byte) (word63 >>> 8 & 0xff);
        output[254] = (byte) (word63 >>> 16 & 0xff);
        output[255] = (byte) (word63 >> 24);
    }

    /**
     * Its only effect is the cast, so a session of another type throws ClassCastException; no
     * event is sent.
     */
    @Override
    public final void c(vf.f_2 session) {
        vf.c_2 castSession = (vf.c_2) session;
    }

    /**
     * d, e and k all pass the session and i to p0_2.a unchanged; they differ only in which
     * callback calls them.
     */
    @Override
    public final void d(vf.f_2 session, int i) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2.a((p0_2) this.target, castSession, i);
    }

    @Override
    public final void e(vf.f_2 session, int i) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2.a((p0_2) this.target, castSession, i);
    }

    @Override
    public final void k(vf.f_2 session, int i) {
        vf.c_2 castSession = (vf.c_2) session;
        p0_2.a((p0_2) this.target, castSession, i);
    }

    /**
     * Reads a String preference from the SharedPreferences target; if the stored value has another
     * type, for example an int under that key, the error is reported through c9.j_2.a with the key
     * in its message and the caller's default is returned.
     */
    public final String getString(String key, String defaultValue) {
        try {
            // defaultValue is replaced only when the read succeeds, so the catch path returns the
            // original argument.
            defaultValue = ((SharedPreferences) this.target).getString(key, defaultValue);
        } catch (ClassCastException e) {
            c9.j_2.a(new IllegalStateException("Expected a String type when reading: ".concat(key), e));
        }
        return defaultValue;
    }

    /**
     * Calls zzq and adds the post-response marker to the request on the calling thread, then wraps
     * request, response and callback in a z5_2 and posts it through field a of the y5_2 target.
     */
    public final void deliverResponse(i6_2 request, o6_2 response, u5_2 callback) {
        request.zzq();
        request.zzm("post-response");
        Executor executor = (Executor) this.target;
        z5_2 delivery = new z5_2(request, response, callback);
        ((y5_2) executor).a.post(delivery);
    }

    /**
     * The three view methods synchronize on this instance, so they do not run concurrently on it;
     * a null target makes each one do nothing.
     */
    @Override
    public final synchronized void zza(View view) {
        zzf delegate = (zzf) this.target;
        if (delegate != null) {
            delegate.zza(view);
        }
    }

    /**
     * Same null-guarded forwarding as zza(View), for the no-argument zzb.
     */
    @Override
    public final synchronized void zzb() {
        zzf delegate = (zzf) this.target;
        if (delegate != null) {
            delegate.zzb();
        }
    }

    /**
     * Same null-guarded forwarding, for zzc.
     */
    @Override
    public final synchronized void zzc() {
        zzf delegate = (zzf) this.target;
        if (delegate != null) {
            delegate.zzc();
        }
    }
}
