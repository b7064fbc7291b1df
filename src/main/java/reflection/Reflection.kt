package reflection

import java.lang.reflect.Method

/**
 * Finds the no-argument method [name] declared by [clazz], also under the name Kotlin gives an
 * internal member (`name$module`), and makes it callable; null when the class has none.
 */
fun findMethod(clazz: Class<*>, name: String): Method? =
    clazz.declaredMethods
        .firstOrNull { it.parameterCount == 0 && (it.name == name || it.name.startsWith("$name$")) }
        ?.also { it.isAccessible = true }
