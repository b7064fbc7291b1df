/*
 * A set of two qx.c_2 names, kotlin.internal.NoInfer and kotlin.internal.Exact, built once through
 * a0_2.X.
 */
package render;

import app.util2.a0_2;

import java.util.Set;

public final class AnnotationNames {
    public static final Set<qx.c_2> TYPE_ANNOTATIONS = a0_2.X(new qx.c_2[]{new qx.c_2("kotlin.internal.NoInfer"), new qx.c_2("kotlin.internal.Exact")});
}
