/*
 * Builds an animated color value inside a composition. A converter keyed on the color is
 * remembered and rebuilt only when that key changes, then passed with the spec to u.e_2.b. Each of
 * the three composer.u group starts is closed by a composer.I before returning.
 */
package compose;

import o0.f0_2$b;

import u.i1_2;

public final class ColorAnimationsKt {
    static {
        bh.z_2.W(0.0f, null, 7);
    }

    public static final u.k_2 createColorAnimation(long color, u.y_2 spec, o0.i_2 composer) {
        composer.u(-1942442407);
        f0_2$b emptyTag = o0.f0_2.a_7;
        composer.u(-451899108);
        f1.c_2 key = e1.t_2.f(color);
        composer.u(1157296644);
        boolean changed = composer.J(key);
        Object cached = composer.v();
        // A new converter is made when the key changed or when nothing has been stored yet (the
        // empty marker), and it is saved with p for later recompositions.
        if (changed || cached == o0.i_2.a_2.a) {
            cached = (i1_2) t.n_2.a_7.invoke(e1.t_2.f(color));
            composer.p(cached);
        }
        composer.I();
        i1_2 converter = (i1_2) cached;
        u.k_2 animation = u.e_2.b(new e1.t_2(color), converter, spec, "ColorAnimation", null, composer, 576, 8);
        composer.I();
        composer.I();
        return animation;
    }
}
