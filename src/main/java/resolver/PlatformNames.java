/*
 * Holds the qualified name constant for the platform-dependent marker annotation.
 */
package resolver;

import names.QualifiedName;

public final class PlatformNames {

    /**
     * Qualified name of kotlin.internal.PlatformDependent.
     */
    public static final QualifiedName PLATFORM_DEPENDENT = new QualifiedName("kotlin.internal.PlatformDependent");
}
