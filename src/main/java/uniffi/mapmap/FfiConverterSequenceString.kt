/*
 * Encodes a list of strings as a 4-byte element count, followed by each element in
 * FfiConverterString form in list order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        // List(len) calls the reader once per index from 0 upward, so elements come back in the
        // order they were written; a count of 0 yields an empty list.
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
