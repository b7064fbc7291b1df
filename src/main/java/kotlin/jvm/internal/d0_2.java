/*
 * Base reflection factory: most methods hand back their argument or wrap it in a new object, and g
 * builds a text form from a class's first generic interface.
 */
package kotlin.jvm.internal;

import java.util.List;

import reflect.Creator;
import reflect.JsonDeserializer;
import reflect.KDeclarationContainer;
import reflect.KFunction;
import reflect.KMutableProperty;
import reflect.KProperty;
import reflect.KType;

public class d0_2 {
    public Creator a(i_2 lambda) {
        return lambda;
    }

    public JsonDeserializer b(Class jClass) {
        return new f_2(jClass);
    }

    public KDeclarationContainer c(Class jClass, String name) {
        return new r(jClass, name);
    }

    public KFunction d(o_2 functionReference) {
        return functionReference;
    }

    public KProperty e(s_2 propertyReference) {
        return propertyReference;
    }

    public KMutableProperty f(u_2 mutablePropertyReference) {
        return mutablePropertyReference;
    }

    public String g(h_2 function) {
        String string = function.getClass().getGenericInterfaces()[0].toString();
        // The prefix "kotlin.jvm.functions." is 21 characters, so
        // "kotlin.jvm.functions.Function1<A, B>" becomes "Function1<A, B>"; other strings pass
        // through unchanged, and a class with no interfaces makes the [0] lookup throw.
        return string.startsWith("kotlin.jvm.functions.") ? string.substring(21) : string;
    }

    public String h(n_2 typeReference) {
        return g(typeReference);
    }

    public KType i(JsonDeserializer classReference, List list, boolean flag) {
        return new h0_2(classReference, list, flag);
    }
}
