/*
 * Holds a target and two slots reached through two paths. The three-argument constructor feeds
 * zzb(Object), which sends a string either straight to the dn1 source or as a typed w41 signal to
 * the v41 sink. The one-argument constructor starts a chain: zza(pn0) and zzb(zzae) fill the slots
 * and return this, and zzc builds the result.
 */
package app.ui2;

import app.util2.ArticleGridColumns;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;
import com.google.android.gms.internal.ads.bp_2;
import com.google.android.gms.internal.ads.cd0;
import com.google.android.gms.internal.ads.dn1;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.lx1;
import com.google.android.gms.internal.ads.mf0;
import com.google.android.gms.internal.ads.p12;
import com.google.android.gms.internal.ads.pn0;
import com.google.android.gms.internal.ads.v41;
import com.google.android.gms.internal.ads.w41;

public final class SignalCallback implements zzg, lx1 {

	public final Object target;
	public Object source;
	public Object sink;

	public SignalCallback(cd0 target, dn1 source, v41 sink) {
		this.target = target;
		this.source = source;
		this.sink = sink;
	}

	/**
	 * source and sink stay null until zza and zzb set them.
	 */
	public SignalCallback(mf0 target) {
		this.target = target;
	}

	@Override
	public zzg zza(pn0 source) {
		this.source = source;
		return this;
	}
	@Override
	public void zza(Throwable arg0) {
	}

	@Override
	public zzg zzb(zzae sink) {
		this.sink = sink;
		return this;
	}

	public void zzb(Object obj) {
		final String s = (String) obj;
		cd0 cd0 = (cd0) target;
		// When the k0 flag is off the string goes to source with a null second argument and
		// nothing else happens.
		if (!cd0.a().k0) {
			((dn1) source).a(s, null);
			return;
		}
		long time = zzt.zzB().c();
		String adInfo = cd0.n().b;
		int type;
		// Example: j false, the K4 flag false gives type 1; j false, K4 true and T true gives type
		// 2; j true always gives type 2.
		if (!zzt.zzo().j(cd0.getContext()) && (!((Boolean) zzay.zzc().a(bp_2.K4)).booleanValue() || !cd0.a().T)) {
			type = 1;
		} else {
			type = 2;
		}
		w41 signal = new w41(type, adInfo, s, time);
		((v41) sink).a(signal);
	}
	@Override
	public zzh zzc() {
		// Casts here need zza and zzb to have stored pn0 and zzae values first.
		p12.i(pn0.class, (pn0) source);
		p12.i(zzae.class, (zzae) sink);
		return new lg0((mf0) target, (zzae) sink, new ArticleGridColumns(), (pn0) source);
	}

}
