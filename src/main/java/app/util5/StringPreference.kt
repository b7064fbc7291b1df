/*
 * A nullable String preference delegate using getString and putString with a fixed context.
 * Passing defaultValue to getString makes a missing key yield it directly.
 */
package app.util5

import android.content.Context
import android.content.SharedPreferences

class StringPreference<R>(
	context: Context,
	prefName: String?,
	key: String?,
	defaultValue: String?
) : PreferenceDelegate<R, String?>(
	{context},
	prefName,
	key,
	defaultValue
) {

	override fun readValue(
		preferences: SharedPreferences,
		key: String
	): String? {
		return preferences.getString(key, defaultValue)
	}

	override fun writeValue(
		editor: SharedPreferences.Editor,
		key: String,
		value: String?
	): SharedPreferences.Editor {
		// Putting null through putString removes the entry, so a later read returns defaultValue.
		return editor.putString(key, value)
	}
}
