/*
 * Keeps five caches keyed by reflection objects and by e_2 and i_2 values, each built with size
 * passed as both constructor arguments. Only the constructor cache is filled here:
 * findConstructorCreator looks it up, derives a creator with a_2.f on a miss, and stores the
 * result. OptionalBoolean is the value type of codecsByType and gives shared true, false and
 * absent instances.
 */
package app.codec;

import cc.n_2;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import jw.d_2;
import jw.g_2;

import lw.a_2;

import rb.e_2;
import rb.i_2;

public final class ReflectionCache {
    public final n_2<Constructor<Object>, g_2<Object>> constructorCreators;
    public final n_2<Class<Object>, d_2<Object>> deserializersByClass;
    public final n_2<Method, g_2<?>> methodCreators;
    public final n_2<e_2, Boolean> propertyFlags;
    public final n_2<i_2, OptionalBoolean> codecsByType;

    public ReflectionCache(int size) {
        this.deserializersByClass = new n_2<>(size, size);
        this.constructorCreators = new n_2<>(size, size);
        this.methodCreators = new n_2<>(size, size);
        this.propertyFlags = new n_2<>(size, size);
        this.codecsByType = new n_2<>(size, size);
        // Created but never kept.
        new ConcurrentHashMap<>(size, 0.8f, 4);
    }

    /**
     * A null from a_2.f is returned as is and never stored, so a later call for the same
     * constructor runs a_2.f again.
     */
    public final g_2<Object> findConstructorCreator(Constructor<Object> constructor) {
        n_2<Constructor<Object>, g_2<Object>> cache = this.constructorCreators;
        g_2<Object> creator = cache.get(constructor);
        if (creator != null) {
            return creator;
        }
        g_2 created = a_2.f(constructor);
        if (created == null) {
            return null;
        }
        // putIfAbsent keeps any creator stored since the lookup above and returns that one, so the
        // newly derived creator is dropped in favour of the stored one.
        g_2<Object> existing = cache.putIfAbsent(constructor, created);
        return existing == null ? created : existing;
    }

    // A Boolean that may also be absent.
    public static abstract class OptionalBoolean {
        /**
         * ABSENT carries a null value, so code reading value must check for null before unboxing
         * it.
         */
        public static final FalseValue FALSE = new FalseValue();
        public static final TrueValue TRUE = new TrueValue();
        public static final AbsentValue ABSENT = new AbsentValue();
        public final Boolean value;

        public static final class AbsentValue extends OptionalBoolean {
            public AbsentValue() {
                super(null);
            }
        }

        public static final class FalseValue extends OptionalBoolean {
            public FalseValue() {
                super(Boolean.FALSE);
            }
        }

        public static final class TrueValue extends OptionalBoolean {
            public TrueValue() {
                super(Boolean.TRUE);
            }
        }

        public OptionalBoolean(Boolean bool) {
            this.value = bool;
        }
    }
}
