/*
 * Implements g5.c_2 and DelegateHolder and holds no state. Its nested DelegatingStatement
 * implements g5.b_2, and getDelegate returns null instead of another g5.c_2.
 */
package app.db.shared;

public final class DelegatingOpenHelper implements g5.c_2, DelegateHolder {

    public static final class DelegatingStatement implements g5.b_2 {
        @Override
        public final void close() {
            throw null;
        }
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final g5.c_2 getDelegate() {
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final g5.b_2 x0() {
        throw null;
    }
}
