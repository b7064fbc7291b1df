/*
 * Exposes TextEncoder.instance and IntSetFactory.instance as constants, initialized in declaration
 * order.
 */
package codec;

import text.TextEncoder;

import intset.IntSetFactory;

public final class EncoderHolder {
    public static final TextEncoder encoder = TextEncoder.instance;
    public static final IntSetFactory fallbackEncoder = IntSetFactory.instance;
}
