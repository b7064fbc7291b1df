/*
 * A Long preference delegate that reads with getLong and writes with putLong. The context is
 * captured at construction, and defaultValue is returned for a missing key.
 */
package app.util5

import android.content.Context
import android.content.SharedPreferences

class LongPreference<R>(
	context: Context,
	prefName: String?,
	key: String?,
	defaultValue: Long
) : PreferenceDelegate<R, Long>(
	{context},
	prefName,
	key,
	defaultValue
) {

	override fun readValue(
		preferences: SharedPreferences,
		key: String
	): Long {
		return preferences.getLong(key, defaultValue)
	}

	override fun writeValue(
		editor: SharedPreferences.Editor,
		key: String,
		value: Long
	): SharedPreferences.Editor {
		return editor.putLong(key, value)
	}
}
