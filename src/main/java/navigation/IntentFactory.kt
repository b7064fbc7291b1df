package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.reflect.KClass

/** Intents that open one of the app's screens with its extras. */
object IntentFactory {
    fun newIntent(context: Context, activity: KClass<out Activity>, extras: Bundle): Intent =
        Intent(context, activity.java).putExtras(extras)
}
