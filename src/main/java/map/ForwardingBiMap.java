/*
 * A bimap wrapper that forwards most queries to delegate(), which subclasses supply along with
 * inverse(). Value membership is answered from the inverse's keys, so delegate and inverse must
 * mirror each other for contains to agree with get. forEach and the spliterators are built over
 * this wrapper itself.
 */
package map;

import bc.f_2;

import com.google.ads.interactivemedia.v3.internal.a0_2;

import collect.d_2;

import g10.c_2;

import j$.util.Spliterator;
import j$.util.Spliterator$Wrapper;

import app.stream.api.g_2;

import java.util.Map;
import java.util.function.Consumer;

import app.predicate.b_2;

public abstract class ForwardingBiMap<K, V> implements c_2, j$.lang.Iterable {
    @Override
    public final Object B0(Object key, Object defaultValue) {
        // The casts are unchecked and only satisfy the generic signature, so a wrongly typed key
        // still reaches the delegate unchanged.
        return delegate().B0((K) key, (V) defaultValue);
    }

    @Override
    public final boolean G0(b_2 predicate) {
        return delegate().G0(predicate);
    }

    @Override
    public final void H(StringBuilder builder) {
        delegate().H(builder);
    }

    @Override
    public final boolean Q0(Object item) {
        return delegate().Q0(item);
    }

    @Override
    public final void S(p00.b_2 procedure) {
        // S forwards to the delegate's y0, not its S, and skips this class's own y0, so overriding
        // y0 here does not change S.
        delegate().y0(procedure);
    }

    @Override
    public final d_2<V> S0() {
        return delegate().S0();
    }

    @Override
    public final boolean U0(Object item) {
        return delegate().U0(item);
    }

    @Override
    public final void W(q00.c_2 procedure) {
        delegate().W(procedure);
    }

    @Override
    public final boolean Y(b_2 predicate) {
        return delegate().Y(predicate);
    }

    @Override
    public final void Z0(p00.a_2 procedure, Object parameter) {
        delegate().Z0(procedure, parameter);
    }

    @Override
    public final void b(p00.b_2 procedure) {
        // b is an alias for S and so also ends in the delegate's y0.
        S(procedure);
    }

    // The values of this map are the keys of its inverse.
    @Override
    public final boolean contains(Object value) {
        return inverse().containsKey(value);
    }

    @Override
    public final boolean containsKey(Object key) {
        return delegate().containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        // Same as contains: answered by the inverse's keys rather than by scanning the delegate's
        // values.
        return inverse().containsKey(value);
    }

    @Override
    public final int count() {
        return delegate().count();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Anything that is not a java.util.Map is unequal. A Map is judged by the delegate's
        // equals, so the result follows the delegate's rules.
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        return delegate().equals(map);
    }

    public abstract c_2<K, V> delegate();

    @Override
    public final void forEach(Consumer action) {
        // Iteration is driven over this wrapper by a0_2.a rather than handed to the delegate.
        a0_2.a(this, action);
    }

    public abstract c_2<V, K> inverse();

    @Override
    public final V get(Object key) {
        return delegate().get(key);
    }

    public final V getOrDefault(Object key, V defaultValue) {
        // Routes through B0, so what a missing key yields is decided by the delegate's B0.
        return (V) B0((K) key, defaultValue);
    }

    @Override
    public final int hashCode() {
        return delegate().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public final g_2<k10.a_2<K, V>> k0() {
        return delegate().k0();
    }

    @Override
    public final void n0(p00.b_2 procedure) {
        delegate().n0(procedure);
    }

    @Override
    public final void o0(p00.a_2 procedure) {
        delegate().o0(procedure);
    }

    @Override
    public final int size() {
        return delegate().size();
    }

    @Override
    public final Spliterator spliterator_2() {
        return f_2.b(this);
    }

    @Override
    public final java.util.Spliterator spliterator() {
        return Spliterator$Wrapper.convert(f_2.b(this));
    }

    @Override
    public final Object[] toArray() {
        return delegate().toArray();
    }

    @Override
    public final String toString() {
        return delegate().toString();
    }

    /**
     * Unlike the other forwarders, y0 can be overridden, but S and b still call the delegate's y0
     * directly.
     */
    @Override
    public void y0(p00.b_2 procedure) {
        delegate().y0(procedure);
    }
}
