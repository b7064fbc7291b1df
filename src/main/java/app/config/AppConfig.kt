package app.config

import android.app.ActivityManager
import android.os.Build

/** How the app is being run. */
class AppConfig private constructor() {
    val settings = Settings()

    /** Prompts such as the store review are suppressed while an automated run drives the device. */
    class Settings {
        val isSuppressed: Boolean
            get() = ActivityManager.isUserAMonkey() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityManager.isRunningInUserTestHarness())
    }

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
