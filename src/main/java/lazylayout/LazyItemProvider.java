/*
 * Declares a provider that reports a size and returns Interval objects by integer position. Each
 * Interval records a starting index, a positive length and a content value, and its constructor
 * rejects out-of-range numbers.
 */
package lazylayout;

import app.club.MetadataDecoder;

public interface LazyItemProvider<T> {
    int getSize();

    Interval<T> get(int i);

    final class Interval<T> {
        public final int startIndex;
        public final int size;
        public final T content;

        public Interval(int startIndex, int size, KeyType content) {
            this.startIndex = startIndex;
            this.size = size;
            this.content = (T) content;
            int zero = 0;
            // The checks run after the fields are set, but a throw still stops construction;
            // startIndex 0 passes, while -1 throws IllegalArgumentException.
            if ((startIndex >= 0 ? 1 : 0) == 0) {
                String message = MetadataDecoder.format("startIndex should be >= 0, but was ", startIndex);
                throw new IllegalArgumentException(message.toString());
            }
            // Size must be at least 1, so size 0 throws while size 1 passes.
            if ((size > 0 ? 1 : zero) == 0) {
                String message = MetadataDecoder.format("size should be >0, but was ", size);
                throw new IllegalArgumentException(message.toString());
            }
        }
    }
}
