/*
 * A property delegate backed by SharedPreferences. getValue and setValue resolve the store through
 * getPreferences, then call the subclass's readValue or writeValue under the given key, or under
 * the property name when no key is given. The first lookup opens the named file, or the default
 * preferences when prefName is null, and caches it for later calls.
 */
package app.util5

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlin.reflect.KProperty

abstract class PreferenceDelegate<R, T>(

	contextProvider: ((R) -> Context)?,

	private val prefName: String?,

	private val key: String?,

	val defaultValue: T

) {

	private var contextProvider: ((R) -> Context)? = contextProvider

	@Volatile
	private var cachedPreferences: Any? = Uninitialized

	abstract fun readValue(
		preferences: SharedPreferences,
		key: String
	): T

	abstract fun writeValue(
		editor: SharedPreferences.Editor,
		key: String,
		value: T
	): SharedPreferences.Editor

	fun getPreferences(
		thisRef: R
	): SharedPreferences {
		// Double-checked locking: the volatile field is read once without the lock, and only a
		// value that is still Uninitialized is checked again under the lock, so racing callers
		// open the store once.
		val _cachedPref = cachedPreferences
		if (_cachedPref === Uninitialized) {
			return synchronized(this@PreferenceDelegate) {
				val cachedPref = cachedPreferences
				if (cachedPref === Uninitialized) {
					val _contextProvider = requireNotNull(contextProvider)
					val context = _contextProvider(thisRef)
					val prefName = prefName
					val sharedPreferences = if (prefName == null) {
						PreferenceManager.getDefaultSharedPreferences(context)
					}
					else {
						context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
					}
					cachedPreferences = sharedPreferences
					// Dropped after caching so the delegate no longer holds the Context; it is
					// only reached in the first locked lookup.
					contextProvider = null
					sharedPreferences
				}
				else {
					cachedPref as SharedPreferences
				}
			}
		}
		else {
			return _cachedPref as SharedPreferences
		}
	}

	operator fun getValue(
		thisRef: R,
		property: KProperty<*>
	): T {
		val preferences = getPreferences(thisRef)
		// Example: a property named count with a null key reads the entry "count". A null from
		// readValue, possible when T is nullable, yields defaultValue.
		return readValue(preferences, key ?: property.name) ?: defaultValue
	}

	operator fun setValue(
		thisRef: R,
		property: KProperty<*>,
		value: T
	) {
		// apply updates the in-memory store at once and writes to disk asynchronously.
		writeValue(getPreferences(thisRef).edit(), key ?: property.name, value).apply()
	}
}

/**
 * Marks preferences not looked up yet.
 */
private object Uninitialized
