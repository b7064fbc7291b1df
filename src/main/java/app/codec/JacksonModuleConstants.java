/*
 * Holds one static value that p_2.a builds from the jackson-module-kotlin coordinates.
 */
package app.codec;

import cb.u_2;

import ib.p_2;

public final class JacksonModuleConstants {
    public static final u_2 jacksonModuleKotlinId = p_2.a("com.fasterxml.jackson.module", "jackson-module-kotlin");
}
