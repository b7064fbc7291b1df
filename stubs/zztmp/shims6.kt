package app.helper
import android.content.Context
class ServiceLocator(val c: Context) { @Suppress("UNCHECKED_CAST") fun <T> get(k: Class<T>): T = com.gardenor.food.consent.CmpHelper(c) as T
 companion object InstanceProvider { @JvmStatic fun get(context: Context): ServiceLocator = ServiceLocator(context.applicationContext) } }
class NoHelperFoundException : RuntimeException()
