/*
 * Four instances, three from b10 and one from immutable.d_2, each obtained at class load through
 * t00.f_2.a with its own class.
 */
package lookup;

import immutable.d_2;

public final class SpecTypes {
    public static final b10.b_2 CLASS_TYPE = t00.f_2.a(b10.b_2.class);
    public static final d_2 PROPERTY_TYPE = t00.f_2.a(d_2.class);
    public static final b10.a_2 CONSTRUCTOR_TYPE = t00.f_2.a(b10.a_2.class);
    public static final b10.c_2 PARAMETER_TYPE = t00.f_2.a(b10.c_2.class);
}
