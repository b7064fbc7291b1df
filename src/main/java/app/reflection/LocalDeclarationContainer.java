/*
 * Singleton declaration container for local functions, lambdas and similar declarations that
 * reflection cannot introspect. Four of its five lookups throw ReflectionError. Only
 * getPropertyByIndex answers, and it returns null, so its callers must handle a missing property.
 */
package app.reflection;

import java.util.Collection;

import app.descriptors.ConstructorDescriptor;
import app.descriptors.FunctionDescriptor;
import app.descriptors.PropertyDescriptor;

import app.names.Name;

public final class LocalDeclarationContainer extends DeclarationContainer {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final LocalDeclarationContainer INSTANCE = new LocalDeclarationContainer();

    @Override
    public final Class<?> getContainerClass() {
        throw new ReflectionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection<ConstructorDescriptor> getConstructors() {
        throw new ReflectionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection<FunctionDescriptor> getFunctions(Name name) {
        throw new ReflectionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final PropertyDescriptor getPropertyByIndex(int index) {
        // Returns null for any index, including negative ones, instead of throwing like the other
        // lookups.
        return null;
    }

    @Override
    public final Collection<PropertyDescriptor> getProperties(Name name) {
        throw new ReflectionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
