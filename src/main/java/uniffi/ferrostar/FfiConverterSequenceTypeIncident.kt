/*
 * Encodes a list of incidents as a 32-bit count followed by each incident in order, and reads that
 * layout back.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeIncident: FfiConverterRustBuffer<List<Incident>> {
    override fun read(buf: ByteBuffer): List<Incident> {
        val len = buf.getInt()
        return List<Incident>(len) {
            FfiConverterTypeIncident.read(buf)
        }
    }

    override fun allocationSize(value: List<Incident>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeIncident.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Incident>, buf: ByteBuffer) {
        // The count goes before the elements because read takes it first to learn how many
        // incidents follow.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeIncident.write(it, buf)
        }
    }
}
