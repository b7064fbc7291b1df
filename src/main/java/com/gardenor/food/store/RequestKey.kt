/*
 * Base for parcelable request keys: each subclass supplies a name and passes the values that
 * identify it to this constructor, which folds them into cacheKey.
 */
package com.gardenor.food.store

import android.os.Parcelable

/**
 * For example, the arguments 7L, null and listOf(1, 2) give "7|||1, 2": the null is dropped and
 * the list is joined with commas.
 */
abstract class RequestKey(vararg args: Any?) : Parcelable {

    abstract val name: String

    // Non-null arguments joined into one string; arrays and collections are written by content
    internal val cacheKey = args.asSequence().filterNotNull().joinToString(separator = "|||") { param ->
        when (param) {
            is Collection<*> -> param.joinToString()
            is Array<*> -> param.joinToString()
            is ByteArray -> param.joinToString()
            is CharArray -> param.joinToString()
            is ShortArray -> param.joinToString()
            is IntArray -> param.joinToString()
            is LongArray -> param.joinToString()
            is FloatArray -> param.joinToString()
            is DoubleArray -> param.joinToString()
            is BooleanArray -> param.joinToString()
            else -> param.toString()
        }
    }
}
