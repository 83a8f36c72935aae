/*
 * Encodes a ManeuverModifier as a 4-byte Int equal to its ordinal plus one, so no valid value is
 * ever written as 0.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeManeuverModifier: FfiConverterRustBuffer<ManeuverModifier> {
    override fun read(buf: ByteBuffer) = try {
        // An out-of-range tag becomes a RuntimeException.
        ManeuverModifier.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ManeuverModifier) = 4UL

    override fun write(value: ManeuverModifier, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
