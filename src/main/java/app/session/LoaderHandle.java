/*
 * Disposable that unregisters an observer from its loader's observers. The cast requires a
 * SessionStoreImpl, or dispose throws ClassCastException.
 */
package app.session;

import app.flow.Disposable;

public final class LoaderHandle implements Disposable {
	public final SessionStore loader;
	public final SessionObserver observer;
	
	@Override
	public final void dispose() {
		((SessionStoreImpl) loader).observers.remove(observer);
	}

	public LoaderHandle(SessionStore loader, SessionObserver observer) {
		this.loader = loader;
		this.observer = observer;
	}
}
