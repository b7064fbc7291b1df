/*
 * Tagged holder of two objects whose meaning depends on kind, which each constructor sets. Callers
 * using postEvent need a Handler in first; zza(boolean) needs the gy0 and cd0 objects in first and
 * second.
 */
package app.ui2;

import android.os.Handler;

import collect.ObjectList;
import collection.MutableVector;
import com.google.android.gms.internal.ads.cd0;
import com.google.android.gms.internal.ads.ee0;
import com.google.android.gms.internal.ads.fe_2;
import com.google.android.gms.internal.ads.gy0;
import com.google.android.gms.internal.ads.iu0;
import com.google.android.gms.internal.ads.kh2;
import com.google.android.gms.internal.ads.mq1;
import com.google.android.gms.internal.ads.nd_2;
import com.google.android.gms.internal.ads.u5_2;
import java.util.Objects;

public final class EventAdapter implements ee0, iu0 {

	public Object first;
	public Object second;
	public int kind;

	public EventAdapter(com.google.android.gms.internal.ads.p_2 p_2) {
		// Takes cursors over the a and c fields of the argument, both cast to ObjectList.
		this(7, ((ObjectList)p_2.a).cursor(), ((ObjectList)p_2.c).cursor());
	}

	/**
	 * Kind 0 holds the old children vector and the new flags.
	 */
	public EventAdapter(MutableVector<LayoutNode> oldChildren, LayoutNode.Flags newChildren) {
		kind = 0;
		first = oldChildren;
		second = newChildren;
	}

	public EventAdapter() {
		// Kind 4 leaves first and second null.
		kind = 4;
	}

	public EventAdapter(int i, Object obj, Object obj1) {
		kind = i;
		first = obj;
		second = obj1;
	}

	public EventAdapter(mq1 first, nd_2 second) {
		kind = 1;
		// Fails fast with NullPointerException before either field is set.
		Objects.requireNonNull(first);
		this.first = first;
		this.second = second;
	}

	public void zza_5(Object obj) {
		switch (kind) {
			case 5:
				kh2 obj1 = (kh2)obj;
				return;
			default:
				obj1 = (kh2)obj;
		}
	}

	public void postEvent(fe_2 event) {
		((Handler)first).post(new u5_2(1, this, event));
	}

	@Override
	public void zza(boolean arg0) {
		// Casts fail with ClassCastException unless a constructor stored these types.
		gy0 gy0 = (gy0) first;
		cd0 cd0 = (cd0) second;
		Objects.requireNonNull(gy0);
		cd0.p0();
		cd0.zzP().a0();
	}

}
