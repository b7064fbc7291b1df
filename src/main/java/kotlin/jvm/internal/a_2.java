/*
 * Holds a fixed callable reference bound to a State value; the constructor sets every field and
 * the other methods only read them.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import hash.HashUtils;
import image.State;

public final class a_2 implements h_2, Serializable {
    public final int g;
    public final int h;
    public final boolean f;
    public final String d;
    public final Class c;
    public final Object a;
    public final String e;

    public a_2(State state) {
        this.a = state;
        this.c = State.class;
        this.d = "updateState";
        this.e = "updateState(Lcoil/compose/AsyncImagePainter$State;)V";
        this.f = false;
        this.g = 2;
        this.h = 2;
    }

    @Override // kotlin.jvm.internal.h_2
    public final int getArity() {
        // Always 2, as the constructor sets it.
        return this.g;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) obj;
        // All seven fields must match; any field added to the class belongs both here and in
        // hashCode.
        return this.f == other.f && this.g == other.g && this.h == other.h && l_2.a(this.a, other.a) && l_2.a(this.c, other.c) && this.d.equals(other.d) && this.e.equals(other.e);
    }

    public final int hashCode() {
        Object receiver = this.a;
        int hash = ((receiver != null ? receiver.hashCode() : 0) * 31) + (this.c != null ? this.c.hashCode() : 0);
        String name = this.d;
        String signature = this.e;
        // The boolean adds 1231 or 1237, as Boolean.hashCode does, before g and h are each folded
        // in with a multiply by 31.
        return ((((HashUtils.combine(signature, HashUtils.combine(name, hash * 31, 31), 31) + (this.f ? 1231 : 1237)) * 31) + this.g) * 31) + this.h;
    }

    public final String toString() {
        // The text comes from the factory held in c0_2, not from these fields.
        return c0_2.a.g(this);
    }
}
