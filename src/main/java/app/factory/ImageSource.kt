/*
 * Wraps the kinds of data an image can be loaded from, each reporting its raw data, whether it is
 * valid and whether it may be cached.
 */
package app.factory

import android.graphics.drawable.Drawable
import com.enki.Enki750g.R
import java.io.File

interface ImageSource<T> {
    fun isCacheable(): Boolean

    val data: T

    val isValid: Boolean

    data class DrawableSource(public val drawable: Drawable) : ImageSource<Drawable> {
        override val data: Drawable = drawable
        override fun isCacheable(): Boolean = true
        override val isValid: Boolean = true

        override fun toString(): String = "Drawable(drawable=$drawable)"
    }

    /**
     * Apart from a ResourceSource whose id is zero, this is the only invalid source; its data is
     * null.
     */
    object EmptySource : ImageSource<Any?> {
        override fun isCacheable(): Boolean = true

        override val data: Any? = null
        override val isValid: Boolean = false
    }

    data class FileSource(val file: File) : ImageSource<File> {
        override val data: File = file
        override fun isCacheable(): Boolean = false
        override val isValid: Boolean = true

        override fun toString(): String = "File(file=$file)"
    }

    /**
     * Always points at the same drawable resource, so any two instances are equal and share one
     * hash code.
     */
    class ResourceSource : ImageSource<Int> {
        val resId = R.drawable.sample_picture
        override val data: Int = resId
        override fun isCacheable(): Boolean = true
        override val isValid: Boolean = resId != 0

        override fun equals(other: Any?): Boolean = other is ResourceSource && resId == other.resId

        override fun hashCode(): Int = resId

        override fun toString(): String = "Resource(resId=$resId)"
    }

    /**
     * Like FileSource, reports itself as not cacheable, while drawable, empty and resource sources
     * do.
     */
    data class UrlSource(val url: String) : ImageSource<String> {
        override val data: String = url
        override fun isCacheable(): Boolean {
            return false
        }
        override val isValid: Boolean = true

        override fun toString(): String = "Url(url=$url)"
    }
}
