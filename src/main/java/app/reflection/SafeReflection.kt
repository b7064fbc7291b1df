/*
 * Wraps class lookup, method lookup and method invocation so that failures turn into null. Each
 * call first returns null if ErrorReporter has SafeReflection disabled. Expected failures return
 * null quietly, while any other Throwable is reported before returning null. Null therefore also
 * covers a method's own null or void result.
 */
package app.reflection

import annotations.SafeCall
import errors.ErrorReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

// Reflection helpers that report unexpected failures and return null instead of throwing
object SafeReflection {
    /**
     * Invoke Class.forName to get a class by name
     */
    @SafeCall
    @JvmStatic
    fun forName(className: String): Class<*>? {
        return if (ErrorReporter.isDisabled(SafeReflection::class.java)) null
        else try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // A missing class is an expected outcome and is not reported.
            null
        } catch (t: Throwable) {
            ErrorReporter.report(SafeReflection::class.java, t)
            null
        }
    }

    /**
     * Get a declaredMethod
     */
    @SafeCall
    @JvmStatic
    fun getDeclaredMethodSafely(clazz: Class<*>, name: String, vararg args: Class<*>): Method? {
        return if (ErrorReporter.isDisabled(SafeReflection::class.java)) null
        else try {
            // The inner try keeps an expected missing method apart from other failures such as
            // SecurityException, which reach the outer catch and are reported.
            try {
                clazz.getDeclaredMethod(name, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (t: Throwable) {
            ErrorReporter.report(SafeReflection::class.java, t)
            null
        }
    }

    /**
     * Get a public method
     */
    @SafeCall
    @JvmStatic
    fun getPublicMethodSafely(clazz: Class<*>, name: String, vararg parameters: Class<*>): Method? {
        return if (ErrorReporter.isDisabled(SafeReflection::class.java)) null
        else try {
            try {
                // Unlike getDeclaredMethod above, getMethod also finds inherited public methods.
                clazz.getMethod(name, *parameters)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (t: Throwable) {
            ErrorReporter.report(SafeReflection::class.java, t)
            null
        }
    }

    /**
     * Invoke a method
     */
    @SafeCall
    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, instance: Any?, method: Method, vararg args: Any?): Any? {
        if (ErrorReporter.isDisabled(SafeReflection::class.java)) return null
        return try {
            // Cast ensures instance is of the expected type
            val castInstance = instance?.let { clazz.cast(it) }
            try {
                method.invoke(castInstance, *args)
            } catch (se: IllegalAccessException) {
                // Access failures and exceptions thrown inside the target method return null
                // without a report.
                null
            } catch (se: InvocationTargetException) {
                null
            }
        } catch (t: Throwable) {
            ErrorReporter.report(SafeReflection::class.java, t)
            null
        }
    }


    internal const val NOT_SET = 0
}
