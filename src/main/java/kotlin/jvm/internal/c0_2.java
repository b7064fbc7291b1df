/*
 * Holds one shared reflection factory, chosen once at class load, and forwards each static helper
 * to it; b is an empty array of JsonDeserializer.
 */
package kotlin.jvm.internal;

import java.util.Collections;
import java.util.List;

import reflect.JsonDeserializer;
import reflect.KFunction;
import reflect.KMutableProperty;
import reflect.KProperty;
import reflect.KType;
import runtime.ReflectionFactoryImpl;

public final class c0_2 {
    public static final JsonDeserializer[] b;
    public static final d0_2 a;

    static {
        d0_2 reflectionFactory = null;
        try {
            // Lets the catch clause below name ClassNotFoundException.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // If the class cannot be found, instantiated or cast to d0_2, the catch leaves the
            // factory null and the base d0_2 takes its place.
            reflectionFactory = (d0_2) ReflectionFactoryImpl.class.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        a = reflectionFactory != null ? reflectionFactory : new d0_2();
        b = new JsonDeserializer[0];
    }

    public static JsonDeserializer a(Class jClass) {
        return a.b(jClass);
    }

    public static KFunction b(o_2 functionReference) {
        return a.d(functionReference);
    }

    public static KProperty c(s_2 propertyReference) {
        return a.e(propertyReference);
    }

    public static KMutableProperty d(u_2 mutablePropertyReference) {
        return a.f(mutablePropertyReference);
    }

    public static KType e(Class jClass) {
        JsonDeserializer classReference = a(jClass);
        List list = Collections.emptyList();
        // Builds a type from the class with no type arguments and false as the third flag.
        return a.i(classReference, list, false);
    }
}
