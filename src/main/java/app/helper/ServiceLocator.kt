/*
 * Gives out one cached instance per service class, built from a HelperImplementations object that
 * is loaded by reflection from a fixed class name. A class mapping is built with an
 * application-Context constructor, or else a no-arg constructor, and an instance mapping is
 * returned as is. Missing mappings and construction failures come back as NoHelperFoundException.
 * The companion keeps a single process-wide locator and creates it with double-checked locking.
 */
package app.helper

import android.content.Context
import com.gardenor.core.helper.HelperImplementations

class ServiceLocator(
    context: Context,
    private val implementations: HelperImplementations
) {

    /**
     * Holding the application context stops cached services from keeping an Activity alive.
     */
    private val appContext = context.applicationContext
    private val instanceCache = HashMap<Class<*>, Any>()

    fun <T> get(serviceClass: Class<T>): T {
        try {
            // Lookup and creation happen under one lock, so concurrent callers never build two
            // instances of the same service.
            return synchronized(instanceCache) {
                var result = instanceCache[serviceClass]

                if (result == null) {
                    result = when (val implementation = implementations.get(serviceClass)) {
                        is HelperImplementations.Implementation.ClassImplementation -> {
                            try {
                                try {
                                    val ctor = implementation.implClass.getDeclaredConstructor(Context::class.java)
                                    ctor.newInstance(appContext)
                                } catch (e: NoSuchMethodException) {
                                    // A class with neither constructor, or one whose constructor
                                    // throws, ends up in the catch below.
                                    implementation.implClass.newInstance()
                                }
                            } catch (e: Exception) {
                                throw NoHelperFoundException(serviceClass, e)
                            }
                        }

                        is HelperImplementations.Implementation.InstanceImplementation -> {
                            implementation.instance
                        }

                        // No mapping for the class, which the null check below turns into an
                        // exception.
                        null -> null
                    }

                    if (result == null) {
                        throw NoHelperFoundException(serviceClass, null)
                    }

                    instanceCache[serviceClass] = result
                }

                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } catch (e: ClassCastException) {
            throw NoHelperFoundException(serviceClass, e)
        }
    }

    companion object InstanceProvider {

        @Volatile private var instance: ServiceLocator? = null

        @JvmStatic
        operator fun get(context: Context): ServiceLocator {
            var result = instance
            // Fast path: a volatile read with no lock once the locator exists.
            if (result != null) return result

            synchronized(ServiceLocator::class.java) {
                // Read again under the lock, since another thread may have created the locator
                // while this one was waiting.
                result = instance
                if (result != null) return result!!

                result = try {
                    val implementations =
                        Class.forName(HelperImplementations.IMPLEMENTATION_CLASS_NAME).newInstance() as HelperImplementations
                    ServiceLocator(context, implementations)
                } catch (cause: Exception) {
                    // A missing implementation class is reported with a null cause, and any other
                    // failure keeps its cause.
                    throw NoHelperProviderException(cause.takeUnless { it is ClassNotFoundException })
                }

                instance = result
                return result!!
            }
        }
    }
}
