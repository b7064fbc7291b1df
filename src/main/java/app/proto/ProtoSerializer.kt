package app.proto

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.io.FileInputStream
import java.io.IOException
import x3.a_2
import x3.m_2
import x3.q_2

class ProtoSerializer<T : Message<T, *>>(private val adapter: ProtoAdapter<T>, private val defaultValue: T) :
    m_2<T> {
    override fun b(value: T, output: q_2.b_2) = adapter.encode(output, value)
    override fun a() = defaultValue
    /**
     * Decode IOExceptions are rethrown as a_2 with the original as cause; other exceptions pass
     * through.
     */
    override fun c(stream: FileInputStream) = try {
        adapter.decode(stream)
    } catch (e: IOException) {
        throw a_2("Cannot decode proto", e)
    }
}
