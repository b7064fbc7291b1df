/*
 * Two v00 instances, each created at class load via t00.f_2.a.
 */
package lookup;

public final class CoreTypes {
    public static final v00.a_2 FIRST_TYPE = t00.f_2.a(v00.a_2.class);
    public static final v00.b_2 SECOND_TYPE = t00.f_2.a(v00.b_2.class);
}
