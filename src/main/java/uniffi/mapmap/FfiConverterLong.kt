/*
 * Carries Long values across the foreign call boundary unchanged and reads or writes each one as
 * eight bytes in a ByteBuffer.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return buf.getLong()
    }

    override fun lower(value: Long): Long {
        return value
    }

    /**
     * Eight bytes, which is what putLong writes.
     */
    override fun allocationSize(value: Long) = 8UL

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
