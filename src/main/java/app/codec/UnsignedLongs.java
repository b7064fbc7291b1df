/*
 * Holds one BigInteger built from the bytes t_2.c returns for -1L.
 */
package app.codec;

import java.math.BigInteger;

import pv.t_2;

public final class UnsignedLongs {
    public static final BigInteger unsignedLongMax = new BigInteger(t_2.c(-1L));
}
