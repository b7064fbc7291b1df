/*
 * Remembers a fling spec for the current screen density. The density is read through composer.l,
 * and a u.u_2 wrapping a FrictionDecay is rebuilt only when that density changes or nothing is
 * stored yet. SCROLL_FRICTION is taken once from ViewConfiguration.
 */
package compose;

import android.view.ViewConfiguration;

import androidx.compose.ui.platform.k1_2;

import o0.f0_2$b;

public final class FlingSpecs {
    public static final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

    public static final u.t_2 rememberFlingSpec(o0.i_2 composer) {
        composer.u(904445851);
        f0_2$b emptyTag = o0.f0_2.a_7;
        n2.b_2 density = (n2.b_2) composer.l(k1_2.e_4);
        Float densityValue = Float.valueOf(density.getDensity());
        composer.u(1157296644);
        boolean changed = composer.J(densityValue);
        Object cached = composer.v();
        if (changed || cached == o0.i_2.a_2.a) {
            cached = new u.u_2(new FrictionDecay(density));
            composer.p(cached);
        }
        composer.I();
        u.t_2 spec = (u.t_2) cached;
        composer.I();
        return spec;
    }
}
