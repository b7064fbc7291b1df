/*
 * Continuation-style load of a Rect2 locator, completing with Unit.
 */
package app.session;

import app.core.Unit;
import app.coroutine.Continuation2;
import app.geometry.Rect2;

public interface SessionStore {
	Object load(Rect2 locator, Continuation2<? super Unit> completion);
}
