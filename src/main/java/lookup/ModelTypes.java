/*
 * Three y00 instances, each fetched once at class load by passing its class to t00.f_2.a.
 */
package lookup;

public final class ModelTypes {
    public static final y00.b_2 ENUM_TYPE = t00.f_2.a(y00.b_2.class);
    public static final y00.a_2 ANNOTATION_TYPE = t00.f_2.a(y00.a_2.class);
    public static final y00.c_2 METHOD_TYPE = t00.f_2.a(y00.c_2.class);
}
