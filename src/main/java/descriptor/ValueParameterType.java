/*
 * Adapts a type to a type argument by looking up its argument and fitting it to the type's own
 * type parameter, if any. Other mapping goes to the wrapped TypeMapping passed to the superclass.
 * A nullability flag fixed at construction is reported by isNullable.
 */
package descriptor;

import decl.Classifier;
import decl.TypeParameter;
import types.DelegatingTypeMapping;
import types.Type;
import types.TypeArgument;
import types.TypeMapping;

public final class ValueParameterType extends DelegatingTypeMapping {

    public final boolean nullable;


    @Override
    public final boolean isNullable() {
        return this.nullable;
    }


    /**
     * Looks up the argument for [type] and adapts it to the type's parameter, if it has one.
     */
    @Override
    public final TypeArgument mapType(Type type) {
        // A null lookup result skips the adaptation, so the method returns null.
        TypeArgument unboxed = TypeArgumentLookup.find(type);
        TypeArgument parameterType = null;

        if(unboxed != null) {
            Classifier declaration = type.getHead().getClassifier();
            // Classifiers that are not type parameters give null, and adapt is then called with no
            // parameter.
            TypeParameter typeParameter = declaration instanceof TypeParameter ? (TypeParameter)declaration : null;

            parameterType = TypeArgumentAdapter.adapt(unboxed, typeParameter);
        }

        return parameterType;
    }

    public ValueParameterType(TypeMapping javaElement, boolean nullable) {
        super(javaElement);
        this.nullable = nullable;
    }
}
