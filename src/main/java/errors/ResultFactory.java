/*
 * Builds an encoding.Result from a string, an ArticleFormat, two ints and an EnumMap.
 */
package errors;

import java.util.EnumMap;

public interface ResultFactory {
    encoding.Result createResult(String str, ArticleFormat articleFormat, int i, int j, EnumMap enumMap);
}
