/*
 * Converts a Speed to and from a byte buffer as a double value followed by an optional double
 * accuracy.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeSpeed: FfiConverterRustBuffer<Speed> {
    override fun read(buf: ByteBuffer): Speed {
        return Speed(
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    override fun allocationSize(value: Speed): ULong = (
            FfiConverterDouble.allocationSize(value.`value`) +
            FfiConverterOptionalDouble.allocationSize(value.`accuracy`)
            )

    /**
     * Writes the fields in the same order read consumes them; swapping them would misalign
     * decoding.
     */
    override fun write(value: Speed, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`value`, buf)
        FfiConverterOptionalDouble.write(value.`accuracy`, buf)
    }
}
