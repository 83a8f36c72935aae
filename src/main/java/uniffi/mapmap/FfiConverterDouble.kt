/*
 * Carries Double values across the foreign call boundary unchanged and reads or writes each one as
 * eight bytes in a ByteBuffer.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterDouble: FfiConverter<Double, Double> {
    override fun lift(value: Double): Double {
        return value
    }

    override fun read(buf: ByteBuffer): Double {
        return buf.getDouble()
    }

    override fun lower(value: Double): Double {
        return value
    }

    /**
     * Eight bytes, which is what putDouble writes.
     */
    override fun allocationSize(value: Double) = 8UL

    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}
