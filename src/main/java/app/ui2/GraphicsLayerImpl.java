/*
 * Contract for a graphics layer: position and centre it, map offsets forward or inverse, hit-test
 * points, set an outline, update it with a draw block, draw into a scope, and discard or destroy
 * it.
 */
package app.ui2;

import draw.DrawScope;
import functions.Function1;
import graphics.Canvas2;
import graphics.Shape;
import unit.Density;
import unit.LayoutDirection;

public interface GraphicsLayerImpl {
	void setTranslation(long translation);
	void setCenter(long center);
	long mapOffset(long offset, boolean inverse);
	boolean isPointInside(long pos);
	void setOutline(Canvas2 outline);
	void discard();
	void invalidate();
	void updateLayer(DrawContext drawContext, Function1 layerBlock);
	void drawInto(DrawScope drawScope, boolean layerColor);
	/**
	 * Arguments are matched by position and type: the Shape, LayoutDirection and Density arguments
	 * sit where the names cameraDistance, spotShadowColor and layoutDirection stand.
	 */
	void configure(float scaleX, float scaleY, float alpha, float translationX, float translationY, float shadowElevation,
	float pivotX, float pivotY, float rotationX, float rotationY,
		long rotationZ, Shape cameraDistance,boolean clip, long shadowColor,
			long density, int shape, LayoutDirection spotShadowColor, Density layoutDirection);
	void destroy();
}
