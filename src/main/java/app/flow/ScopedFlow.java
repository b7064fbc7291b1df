package app.flow;

import kotlinx.coroutines.CoroutineScope;

/**
 * Both a StateValue and a CoroutineScope, so one object can be read and can also launch
 * coroutines.
 */
public interface ScopedFlow<T> extends StateValue<T>, CoroutineScope {}
