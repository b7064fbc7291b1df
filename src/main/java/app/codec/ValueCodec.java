/*
 * Holds an integer kind and declares the reading, writing, parsing and formatting operations that
 * subclasses supply. The shared logic is limited to text rendering, the small-tag test, emptiness
 * from size() and a factory. joinWith and toString build their text from the subclass's appendTo
 * or getValue.
 */
package app.codec;

import android.graphics.Typeface;

import androidx.fragment.app.a1_2;

import app.reader.Reader2;
import app.stream.api.PrimitiveIntCollection;

import com.google.android.gms.internal.ads.je2;
import com.google.android.gms.internal.ads.ke2;

public abstract class ValueCodec implements PrimitiveIntCollection {
    public final int kind;

    public abstract void appendTo(StringBuilder builder, String separator);

    public abstract int indexOfValue(String first, String second, String third);

    /**
     * A fresh builder is used on each call, so appendTo only has to append and sees no earlier
     * content.
     */
    public final String joinWith(String separator) {
        StringBuilder builder = new StringBuilder();
        appendTo(builder, separator);
        return builder.toString();
    }

    public ValueCodec(int kind) {
        this.kind = kind;
    }

    // The text form depends on which kind of value this instance holds.
    @Override
    public String toString() {
        // Kind 2 joins through appendTo with ", ", kind 10 prints getValue(), kind 17 goes through
        // a1_2.a with square brackets, and any other kind gets Object's name-and-hash form.
        switch (this.kind) {
            case 2:
                return joinWith(", ");
            case 10:
                return getValue().toString();
            case 17:
                return a1_2.a(this, "[", "]");
            default:
                return super.toString();
        }
    }

    /**
     * Only the upper bound is checked, so negative tags also count as small.
     */
    public static boolean isSmallTag(int tag) {
        return tag < 64;
    }

    public abstract void putStrings(String first, String second, String third);

    public abstract void writeChars(int start, int end, boolean flag, char[] chars);

    public abstract void flush();

    public abstract String formatString(String first, String second, String third, String fourth);

    public abstract String formatChars(String first, String second, String third, char[] chars, int start, int end);

    public abstract Object getValue();

    public abstract boolean isAtEnd();

    public abstract boolean isCompatibleWith(Reader2 reader);

    public abstract boolean isFull();

    public abstract void parseBytes(int position, byte[] bytes, int limit) throws com.google.crypto.tink.shaded.protobuf.k_2.b_2,
            com.google.protobuf.h_2.b_2;

    public abstract void writeBytes(int position, byte[] bytes, int limit);

    public abstract int readBytes(int position, byte[] bytes, int limit);

    public abstract int measureChars(char[] chars, int start, int end);

    public abstract void writeString(String value);

    public abstract ValueCodec withValue(Object value);

    public abstract int remaining();

    public abstract void writeBooleanString(String value, boolean flag);

    public abstract void writeTag(int tag);

    public abstract void writeTypeface(Typeface typeface, boolean flag);

    /**
     * size() comes from PrimitiveIntCollection, so emptiness follows the subclass's count.
     */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Only the simple name is passed, so same-named classes in different packages get equal names;
     * a missing java.vm.name property makes equalsIgnoreCase throw NullPointerException.
     */
    public static ValueCodec forClass(Class cls) {
        String name = cls.getSimpleName();
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            return new je2(name);
        }
        return new ke2(name);
    }
}
