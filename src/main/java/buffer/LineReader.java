package buffer;

import java.io.EOFException;

import mz.s_2;

import yz.g_2;

public final class LineReader {
    public final g_2 source;
    // Total number of characters that may still be read across all lines.
    public long remaining = 262144;

    // Collects lines until the first empty one.
    public final s_2 readAll() throws EOFException {
        s_2.a_2 builder = new s_2.a_2();
        while (true) {
            // The limit passed shrinks as lines are read, so later lines get less room.
            String line = this.source.e(this.remaining);
            // The budget is never reset, so a second readAll starts from the reduced remainder.
            this.remaining -= (long) line.length();
            if (line.length() == 0) {
                return builder.d();
            }
            builder.b(line);
        }
    }

    public LineReader(g_2 source) {
        this.source = source;
    }
}
