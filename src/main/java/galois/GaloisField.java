/*
 * Arithmetic tables for the binary finite fields GF(size), built from a primitive polynomial. The
 * constructor fills expTable with successive powers of the generator and logTable as its inverse,
 * so multiply works by adding logarithms. GaloisPoly reads logTable and zeroPoly from here. Six
 * shared fields are prebuilt in the static initializer.
 */
package galois;

import androidx.recyclerview.widget.g_2;

public final class GaloisField {
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_ZERO_BASE;
    public static final GaloisField FIELD_256;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GaloisPoly zeroPoly;

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        return g_2.d(sb, this.size, ')');
    }

    static {
        FIELD_4096 = new GaloisField(4201, 4096, 1);
        FIELD_1024 = new GaloisField(1033, 1024, 1);
        FIELD_64 = new GaloisField(67, 64, 1);
        FIELD_16 = new GaloisField(19, 16, 1);
        FIELD_256_ZERO_BASE = new GaloisField(285, 256, 0);
        FIELD_256 = new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Fill the exponent table by repeated doubling, reducing by the primitive polynomial.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            // Once doubling reaches size, the value has an extra top bit, and XOR with the
            // primitive clears it. For FIELD_16 (19) the powers run 1, 2, 4, 8, and then 16
            // becomes (16 ^ 19) & 15 = 3.
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only the first size - 1 powers are inverted. logTable[0] is left at 0, so zero must
        // never be looked up; multiply guards against it.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zeroPoly = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logs = this.logTable;
        // The sum is reduced modulo size - 1, the number of nonzero elements. In FIELD_16,
        // multiply(2, 8) gives log 1 + 3 = 4, and expTable[4] = 3.
        int logSum = (logs[a] + logs[b]) % (this.size - 1);
        return this.expTable[logSum];
    }
}
