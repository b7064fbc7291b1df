/*
 * The single shared NamedSpec instance, constructed with the name "wdb_list".
 */
package app.quavero;

import app.spec.NamedSpec;

public final class QuaveRoSpec extends NamedSpec {
    public static final QuaveRoSpec INSTANCE = new QuaveRoSpec();

    public QuaveRoSpec() {
        super("wdb_list");
    }
}
