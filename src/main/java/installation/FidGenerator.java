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
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(randomUUID.getMostSignificantBits());
        buffer.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = buffer.array();
        // The original first byte is kept in the spare last byte before the header bits overwrite it.
        array[16] = array[0];
        // The top four bits become 0111, so the first encoded character is always c, d, e or f.
        array[0] = (byte) ((array[0] & FID_HEADER_MASK) | FID_HEADER_PREFIX);
        // 17 bytes encode to 23 characters, cut to 22.
        return new String(Base64.encode(array, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset()).substring(0, 22);
    }
}
