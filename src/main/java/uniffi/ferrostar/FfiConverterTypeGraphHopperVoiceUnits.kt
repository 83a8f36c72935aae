/*
 * Encodes GraphHopperVoiceUnits as a 4-byte int equal to its ordinal plus one, undoing the offset
 * when reading.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeGraphHopperVoiceUnits : FfiConverterRustBuffer<GraphHopperVoiceUnits> {
    override fun read(buf: ByteBuffer) = try {
        // A wire value of 0 or above the constant count fails indexing and becomes a
        // RuntimeException.
        GraphHopperVoiceUnits.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: GraphHopperVoiceUnits) = 4UL

    override fun write(value: GraphHopperVoiceUnits, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
