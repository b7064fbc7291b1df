package args

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads the fragment's argument stored under [key], or null when the arguments lack it.
 */
class FragmentArgument<T>(private val key: String) : ReadOnlyProperty<Fragment, T?> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = thisRef.arguments?.get(key) as T?
}
