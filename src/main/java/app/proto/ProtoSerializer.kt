package app.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ProtoSerializer<T : Message<T, *>>(private val adapter: ProtoAdapter<T>, override val defaultValue: T) :
    Serializer<T> {
    override suspend fun writeTo(t: T, output: OutputStream) = adapter.encode(output, t)
    /**
     * Decode IOExceptions are rethrown as CorruptionException with the original as cause; other
     * exceptions pass through.
     */
    override suspend fun readFrom(input: InputStream) = try {
        adapter.decode(input)
    } catch (e: IOException) {
        throw CorruptionException("Cannot decode proto", e)
    }
}
