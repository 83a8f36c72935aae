/*
 * Encodes an IncidentType as a 4-byte Int that holds its ordinal plus one.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeIncidentType: FfiConverterRustBuffer<IncidentType> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 maps to the first constant. A tag of 0, a negative tag, or one past the last
        // constant fails indexing and is rethrown as a RuntimeException.
        IncidentType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: IncidentType) = 4UL

    override fun write(value: IncidentType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
