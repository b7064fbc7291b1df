package app.util5
import android.content.Context
fun Context.isDebuggable(): Boolean = false
