/*
 * Four w00 type instances, each obtained once at class load by passing its class to t00.f_2.a.
 */
package lookup;

import w00.d_2;

public final class ApiTypes {
    public static final w00.b_2 RECORD_TYPE = t00.f_2.a(w00.b_2.class);
    public static final d_2 FIELD_TYPE = t00.f_2.a(d_2.class);
    public static final w00.a_2 NODE_TYPE = t00.f_2.a(w00.a_2.class);
    public static final w00.c_2 VISITOR_TYPE = t00.f_2.a(w00.c_2.class);
}
