/*
 * Continuation-style load taking Coordinates and a lazily supplied Rect2, signalling completion
 * through Continuation2.
 */
package app.session;

import app.core.Unit;
import app.coroutine.Continuation2;
import app.function.Function0;
import app.geometry.Rect2;
import app.layout.Coordinates;

public interface SessionLoader {
	Object load(Coordinates input, Function0<Rect2> cont, Continuation2<? super Unit> completion);
}
