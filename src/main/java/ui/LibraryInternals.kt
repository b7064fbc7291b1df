package ui

import android.content.Context
import iy.b0_2
import mz.s_2
import nz.f_2
import sw.w0_2
import tx.g_2
import tx.i_2

// Adds the name and the trimmed value without validating them
public fun s_2.a_2.addHeaderUnchecked(name: String, value: String) {
    a.add(name)
    // Only the value is trimmed, and the name is appended first. For example, (" X ", " 1 ") adds
    // " X " then "1".
    a.add(value.trim())
}

/**
 * Names must be non-empty and use only 0x21..0x7E, so space, tab, control and non-ASCII characters
 * fail. For example, "a b" fails at index 1 with 0x20.
 */
public fun checkHeaderName(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    for (i in name.indices) {
        val c: Char = name[i]
        require(c in '!'..'~') { "Unexpected char 0x${c.code.toString(16).padStart(2, '0')} at $i in header name: $name" }
    }
}

public fun checkHeaderValue(
    value: String,
    name: String,
) {
    for (i in value.indices) {
        val c: Char = value[i]
        // Unlike names, values allow space and tab, and an empty value passes. The error message
        // omits the value when f_2.l(name) is true.
        val isValidValue: Boolean = c == '\t' || c in ' '..'~'
        require(isValidValue) {
            "Unexpected char 0x${c.code.toString(16).padStart(2, '0')} at $i in $name value${if (f_2.l(name)) "" else ": $value"}"
        }
    }
}

// True when the descriptor passes g_2.l and its name is contained in pw.c_2.a
public fun isListedClass(descriptor: sw.e_2): Boolean {
    if (g_2.l(descriptor)) {
        if (pw.c_2.a.contains(xx.a_2.f(descriptor)?.g())) {
            return true
        }
    }
    return false
}

public fun isMatchingType(type: b0_2): Boolean {
    val descriptor = type.L0().n()
    // This function and isTypeParameterOfMatchingType call each other, so a type parameter is
    // judged by the type a8.g_2.t returns for it.
    return (descriptor != null && i_2.b(descriptor) && xx.a_2.g(descriptor as sw.e_2) != pw.n_2.f) ||
        isTypeParameterOfMatchingType(type)
}

public fun isTypeParameterOfMatchingType(type: b0_2): Boolean {
    // A descriptor that is not a w0_2 returns false here and ends the mutual recursion.
    val typeParameter = type.L0().n() as? w0_2 ?: return false
    return isMatchingType(a8.g_2.t(typeParameter))
}

fun createReviewManager(context: Context): com.google.android.play.core.review.b_2 {
    // Falls back to the given context when applicationContext is null. Otherwise the application
    // context is used, so an Activity is not held.
    val actualContext = context.applicationContext ?: context
    return com.google.android.play.core.review.b_2(ReviewClient(actualContext))
}

/**
 * Holders are unwrapped recursively through F() until a bv.a_2 is reached. Class.cast throws
 * ClassCastException if that object is not a T.
 */
public fun <T> getComponent(componentClass: Class<T>, componentHolderObj: Any): T =
    when (componentHolderObj) {
        is bv.a_2 -> componentClass.cast(componentHolderObj)
        is bv.b_2 -> getComponent(componentClass, componentHolderObj.F())
        else -> error(
            "Given component holder %s does not implement %s or %s".format(
                componentHolderObj.javaClass,
                bv.a_2::class.java,
                bv.b_2::class.java,
            ),
        )
    }

public fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        // Passing false loads the class without running its static initializers. Only
        // ClassNotFoundException becomes null.
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
