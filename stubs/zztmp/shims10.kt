package app.adapters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
internal class ObservableSet<T>(initValues: Set<T>, a: (Set<T>) -> MutableSet<T>, b: (MutableSet<T>) -> Set<T>) : StateFlow<Set<T>> by MutableStateFlow(initValues)
