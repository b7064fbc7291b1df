/*
 * Holds a registry that maps a base class to either an implementation class or a ready-made
 * instance. The reified inline overloads capture the type arguments and pass them on to the
 * Class-based overloads, which write into one private map. Registering the same base class again
 * replaces its earlier entry. get returns null for a base class that was never registered.
 */
package com.gardenor.core.helper

abstract class HelperImplementations {
    /**
     * Keyed by base class, so each base class holds at most one entry.
     */
    private val implementations = mutableMapOf<Class<*>, Implementation>()

    /**
     * The bound I : B makes the compiler check that the implementation is a subtype of the base.
     */
    inline fun <reified B : Any, reified I : B> addImplementation() {
        addImplementation(B::class.java, I::class.java)
    }

    inline fun <reified B : Any, reified I : B> addImplementation(objectInstance: I) {
        addImplementation(B::class.java, objectInstance)
    }

    fun <B : Any, I : B> addImplementation(baseClass: Class<B>, implClass: Class<I>) {
        implementations[baseClass] = Implementation.ClassImplementation(implClass)
    }

    fun <B : Any, I : B> addImplementation(baseClass: Class<B>, objectInstance: I) {
        implementations[baseClass] = Implementation.InstanceImplementation(objectInstance)
    }

    /**
     * Callers must check the Implementation subtype to know whether to create the class or use the
     * instance.
     */
    fun get(baseClass: Class<*>) = implementations[baseClass]

    sealed interface Implementation {
        data class ClassImplementation(val implClass: Class<*>) : Implementation {
            override fun toString(): String = "Class(implClass=$implClass)"
        }

        data class InstanceImplementation(val instance: Any) : Implementation {
            override fun toString(): String = "Instance(instance=$instance)"
        }
    }

    companion object {
        // Fully qualified name of the subclass that registers the implementations
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        val IMPLEMENTATION_CLASS_NAME: String = HelperImplementations::class.java.name + "Impl"
    }
}
