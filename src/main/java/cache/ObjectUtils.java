package cache;

import java.util.Arrays;

/**
 * Static convenience methods for objects.
 */
public final class ObjectUtils {
    /**
     * Returns {@code a} if non-null, else {@code b}.
     */
    public static <T> T firstNonNull(T a, T b) {
        if (a == null) {
            // throws a NullPointerException when both are null
            b.getClass();
        }
        return a != null ? a : b;
    }

    /**
     * Simple helper to construct the {@code toString} methods.
     */
    public static final class ToStringHelper {
        public final String name;
        /**
         * This is a sentinel node with no entry. Entries start at head.next, so add() never needs
         * an empty-list check.
         */
        public final Node head = new Node();
        /**
         * This is the last node, starting as the sentinel. add() appends after it, which keeps
         * entries in insertion order.
         */
        public Node tail = head;

        public static final class Node {
            public Object value;
            public String key;
            public Node next;
        }

        /**
         * Adds a value and its name as the next entry in the helper.
         *
         * @param value value to add
         * @param name name of this value, may be null
         */
        public final void add(String value, String name) {
            Node newTail = new Node();
            tail.next = newTail;
            tail = newTail;
            tail.value = value;
            tail.key = name;
        }

        public ToStringHelper(String className) {
            name = className;
        }

        /**
         * Returns the name followed by the added entries in braces.
         *
         * <p>After calling this method, you can keep adding more properties to later call toString() again and get more
         * complete information.
         */
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(32).append(name).append('{');
            String separator = "";
            // Entries print in insertion order. With none added, the result is just the name
            // followed by {}.
            for (Node score = head.next; score != null; score = score.next) {
                Object value = score.value;
                builder.append(separator);
                String name = score.key;
                // A null name prints the value alone, without a key= prefix.
                if (name != null) {
                    builder.append(name).append('=');
                }
                if (value != null && value.getClass().isArray()) {
                    // Wrapping the array in a one-element Object[] lets deepToString handle
                    // primitive, object and nested arrays, and the outer brackets are then cut
                    // off. For example, int[]{1, 2} gives [[1, 2]], which is appended as [1, 2].
                    String deepToString = Arrays.deepToString(new Object[]{value});
                    builder.append(deepToString, 1, deepToString.length() - 1);
                } else {
                    builder.append(value);
                }
                separator = ", ";
            }
            return builder.append('}').toString();
        }
    }
}
