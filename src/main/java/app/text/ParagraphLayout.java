/*
 * Contract for a paragraph of text that has already been laid out. Callers map between character
 * offsets, line indexes and positions: the line for an offset or a vertical position, a line's
 * top, bottom, left, right, start and end offsets, horizontal positions, and cursor and bounding
 * boxes. They also query the bidi and paragraph direction at an offset, get selection paths, and
 * paint the text and its background onto a canvas. Word boundaries and offset lookups exchange
 * values as single longs.
 */
package app.text;

import drawing.DrawScope;
import geometry.Rect2;
import graphics.Canvas2;
import graphics.LayoutDirection;
import graphics.Paint2;
import graphics.Path2;
import style.ResolvedTextDirection;
import style.TextPaintState;

import java.util.List;

public interface ParagraphLayout {

  ResolvedTextDirection getBidiRunDirection(int offset);

  float getFirstBaseline();

  Rect2 getBoundingBox(int offset);

  float getHorizontalPosition(int offset, boolean usePrimaryDirection);

  int getLineForOffset(int offset);

  int getLineStart(int lineIndex);

  int getLineEndOffset(int lineIndex, boolean visibleEnd);

  void paintBackground(Canvas2 canvas, Paint2 paint, float x, LayoutDirection layoutDirection, TextPaintState paintState, DrawScope drawScope);

  List<Rect2> getBoundingBoxes();

  void paint(Canvas2 canvas, long color, LayoutDirection layoutDirection, TextPaintState paintState, DrawScope drawScope);

  int getOffsetForPosition(long position);

  float getLineRight(int lineIndex);

  int getLineForVerticalPosition(float vertical);

  float getHeight();

  float getLineLeft(int lineIndex);

  Path2 getSelectionPath(int start, int end);

  float getLineTop(int lineIndex);

  long getWordBoundary(int offset);

  float getWidth();

  float getLineBottom(int lineIndex);

  ResolvedTextDirection getParagraphDirection(int offset);

  Rect2 getCursorRect(int offset);

  float getMaxIntrinsicWidth();
}
