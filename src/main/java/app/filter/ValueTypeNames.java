/*
 * Maps small integer codes to other ints or to names. The int-returning methods and fail reach
 * throw null for unmapped input, which raises a NullPointerException. The String-returning methods
 * instead return the text "null".
 */
package app.filter;

import java.util.ArrayList;

public final class ValueTypeNames {
    /**
     * i is an offset counted back from the end. For example, -1 gives the last element and -size
     * gives the first. An i of 0 or above indexes past the end and throws
     * IndexOutOfBoundsException.
     */
    public static Object elementFromEnd(ArrayList list, int i) {
        return list.get(list.size() + i);
    }

    /**
     * Maps 1 to 3, 2 to 1 and 3 to 2. Any other value throws NullPointerException.
     */
    public static final int codeForFlag(int i) {
        if (i != 1) {
            if (i == 2) {
                return 1;
            }
            if (i != 3) {
                throw null;
            }
            return 2;
        }
        return 3;
    }

    /**
     * Maps 1 to 96, 2 to 384 and 3 to -1. Other values throw NullPointerException.
     */
    public static final int maxSizeForLevel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw null;
                }
                return -1;
            }
            return 384;
        }
        return 96;
    }

    /**
     * Maps 1 to 96, 2 to 512 and 3 to -1. So level 2's minimum is larger than its maximum from
     * maxSizeForLevel.
     */
    public static final int minSizeForLevel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw null;
                }
                return -1;
            }
            return 512;
        }
        return 96;
    }
    /**
     * Always ends in a NullPointerException, because throwing a null reference raises one.
     */
    public static void fail(){
        throw null;
    }
    /**
     * Maps 1 to "FLAG" and 2 to "PARAM". Anything else returns the four-letter string "null", not
     * a null reference.
     */
    public static final String flagName(int i) {
        if (i != 1) {
            return i != 2 ? "null" : "PARAM";
        }
        return "FLAG";
    }
    /**
     * Maps codes 1 through 9, in order, to ARRAY, BINARY, BOOLEAN, MISSING, NULL, NUMBER, OBJECT,
     * POJO and STRING. Any other value returns the lowercase string "null", which differs from the
     * "NULL" that code 5 returns.
     */
    public static final String typeName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return "BOOLEAN";
                }
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (i != 7) {
                                if (i != 8) {
                                    if (i != 9) {
                                        return "null";
                                    }
                                    return "STRING";
                                }
                                return "POJO";
                            }
                            return "OBJECT";
                        }
                        return "NUMBER";
                    }
                    return "NULL";
                }
                return "MISSING";
            }
            return "BINARY";
        }
        return "ARRAY";
    }
}
