package flowutil
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
suspend fun StateFlow<*>.awaitValue() { first { it == true } }
