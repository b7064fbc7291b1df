package app.flow;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

/**
 * Both a MutableState and a CoroutineScope, so one object can be read and can also launch
 * coroutines.
 */
public interface ScopedFlow<T> extends MutableState<T>, CoroutineScope {}
