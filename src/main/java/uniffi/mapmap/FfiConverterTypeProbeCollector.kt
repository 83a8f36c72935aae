/*
 * Passes a ProbeCollector across the boundary as one 64-bit handle. lower and write hand over a
 * clone of the object's handle, and lift and read wrap a received handle in a new ProbeCollector.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeProbeCollector: FfiConverter<ProbeCollector, Long> {

    override fun lower(value: ProbeCollector): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ProbeCollector {
        return ProbeCollector(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ProbeCollector {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: ProbeCollector) = 8UL

    override fun write(value: ProbeCollector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
