/*
 * Carries Float values across the foreign call boundary unchanged and reads or writes each one as
 * four bytes in a ByteBuffer.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterFloat: FfiConverter<Float, Float> {
    override fun lift(value: Float): Float {
        return value
    }

    override fun read(buf: ByteBuffer): Float {
        return buf.getFloat()
    }

    override fun lower(value: Float): Float {
        return value
    }

    /**
     * Four bytes, which is what putFloat writes.
     */
    override fun allocationSize(value: Float) = 4UL

    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}
