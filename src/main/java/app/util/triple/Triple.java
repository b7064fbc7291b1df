/*
 * Holds three final values; only the first is typed, and the other two are plain Objects.
 */
package app.util.triple;

public final class Triple<V> {

    public final V v;
    public final Object v2;
    public final Object v3;

    // Always throws.
    public Triple() {
        throw null;
    }

    public Triple(V v, Object v2, Object v3) {
        this.v = v;
        this.v2 = v2;
        this.v3 = v3;
    }
}
