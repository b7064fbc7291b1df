/*
 * Map key matching class loaders by identity while holding them only weakly, so the key does not
 * keep a loader alive.
 */
package app.reflection;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public final int hash;
    public final WeakReference<ClassLoader> reference;

    public ClassLoaderKey(ClassLoader classLoader) {
        this.reference = new WeakReference<>(classLoader);
        // Fixed at construction, so the hash stays stable after the loader is collected.
        this.hash = System.identityHashCode(classLoader);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassLoaderKey) && this.reference.get() == ((ClassLoaderKey) obj).reference.get();
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        ClassLoader classLoader = this.reference.get();
        String strValueOf = classLoader != null ? String.valueOf(classLoader) : null;
        return strValueOf == null ? "<null>" : strValueOf;
    }
}
