package installation;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class FidGenerator {
    public static final byte FID_HEADER_MASK = Byte.parseByte("00001111", 2);
    public static final byte FID_HEADER_PREFIX = Byte.parseByte("01110000", 2);

    public static String generateFid() {
        UUID randomUUID = UUID.randomUUID();
        // Builds 17 bytes: 16 random UUID bytes plus a copy of byte 0.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        // The original first byte is kept in the spare last byte before the header bits overwrite it.
        array[16] = array[0];
        // The top four bits become 0111, so the first encoded character is always c, d, e or f.
        array[0] = (byte) ((Byte.valueOf(array[0]).byteValue() & FID_HEADER_MASK) | FID_HEADER_PREFIX);
        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING; 17 bytes encode to 23 characters, cut to
        // 22.
        String substring = new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
        return substring;
    }
}
