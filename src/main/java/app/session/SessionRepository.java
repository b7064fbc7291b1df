/*
 * Adapts a Rect2 and fetches by o_2$a$a key with a continuation.
 */
package app.session;

import app.coroutine.Continuation2;
import app.geometry.Rect2;

public interface SessionRepository {
	Rect2 adapt(Rect2 session);
	Object fetch(o_2$a$a key, Continuation2 cont);
}
