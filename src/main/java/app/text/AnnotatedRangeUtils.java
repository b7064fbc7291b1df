/*
 * Cuts annotation ranges down to a window from start to end. Each method first keeps the ranges
 * that intersects accepts, then clamps each kept range to the window and shifts it so its offsets
 * count from start. intersectingAnnotations works on a raw list and keeps each range's tag.
 * substringAnnotations reads an AnnotatedString's annotations, short-circuits empty and whole-text
 * windows, and builds new ranges without tags.
 */
package app.text;

import app.util2.MathUtils;

import java.util.ArrayList;
import java.util.List;

import app.collections4.EmptyList;

public final class AnnotatedRangeUtils {

  public static final AnnotatedString EMPTY_SPAN;

  static {
    EMPTY_SPAN = new AnnotatedString("", null, 6);
  }

  /**
   * Example: with window 3..8, a range 5..12 becomes 2..5, because max(3,5)-3 is 2 and min(8,12)-3
   * is 5; new Range objects are built, and the input ranges are left unaltered.
   */
  public static final ArrayList intersectingAnnotations(List list, int start, int end) {
    if (!(start <= end)) {
      throw new IllegalArgumentException("start (" + start + ") should be less than or equal to end (" + end + ")");
    }
    ArrayList intersecting = new ArrayList(list.size());
    int count = list.size();
    for (int index = 0; index < count; index++) {
      Object element = list.get(index);
      AnnotatedString.Range range = (AnnotatedString.Range) element;
      if (intersects(start, end, range.start, range.end)) {
        intersecting.add(element);
      }
    }
    ArrayList result = new ArrayList(intersecting.size());
    int intersectingCount = intersecting.size();
    for (int index = 0; index < intersectingCount; index++) {
      AnnotatedString.Range range = (AnnotatedString.Range) intersecting.get(index);
      Object item = range.item;
      int rangeStart = Math.max(start, range.start) - start;
      int rangeEnd = Math.min(end, range.end) - start;
      String tag = range.tag;
      result.add(new AnnotatedString.Range(tag, rangeStart, rangeEnd, item));
    }
    return result;
  }

  public static final List<AnnotatedString.Range<ResultStore>> substringAnnotations(AnnotatedString annotatedString, int start, int end) {
    // An empty window returns the shared empty list without scanning, even though intersects would
    // keep a collapsed range sitting at that same offset.
    if (start == end) {
      return EmptyList.INSTANCE;
    }
    // A window that covers the whole text returns the string's own annotation list, so the caller
    // shares it rather than getting a copy.
    if (start == 0 && end >= annotatedString.text.length()) {
      return annotatedString.annotations;
    }
    List<AnnotatedString.Range<ResultStore>> annotations = annotatedString.annotations;
    ArrayList<AnnotatedString.Range<ResultStore>> intersecting = new ArrayList<>(annotations.size());
    int count = annotations.size();
    for (int index = 0; index < count; index++) {
      AnnotatedString.Range<ResultStore> range = annotations.get(index);
      if (intersects(start, end, range.start, range.end)) {
        intersecting.add(range);
      }
    }
    ArrayList<AnnotatedString.Range<ResultStore>> result = new ArrayList<>(intersecting.size());
    int intersectingCount = intersecting.size();
    for (int index = 0; index < intersectingCount; index++) {
      AnnotatedString.Range<ResultStore> range = intersecting.get(index);
      ResultStore item = range.item;
      int rangeStart = MathUtils.coerceIn(range.start, start, end) - start;
      int rangeEnd = MathUtils.coerceIn(range.end, start, end) - start;
      result.add(new AnnotatedString.Range<>(rangeStart, rangeEnd, item));
    }
    return result;
  }

  // True when the two ranges overlap or one contains the other; collapsed ranges count as well.
  public static final boolean intersects(int start, int end, int rangeStart, int rangeEnd) {
    // The first test catches an overlap of positive length: 2..6 against 4..9 passes because max 4
    // < min 6. The other two catch containment with an empty overlap. A collapsed 3..3 or 2..2
    // inside 2..6 counts, but a collapsed 6..6 at the window's end counts only if the window is
    // also collapsed. Ranges that merely touch, such as 2..4 and 4..8, never intersect.
    return Math.max(start, rangeStart) < Math.min(end, rangeEnd)
        || (start <= rangeStart && rangeEnd <= end && (end != rangeEnd || (rangeStart == rangeEnd) == (start == end)))
        || (rangeStart <= start && end <= rangeEnd && (rangeEnd != end || (start == end) == (rangeStart == rangeEnd)));
  }
}
