/*
 * Carries an optional ValhallaRoadClass across the buffer as a presence byte plus, when non-null,
 * the bytes from FfiConverterTypeValhallaRoadClass.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeValhallaRoadClass: FfiConverterRustBuffer<ValhallaRoadClass?> {
    override fun read(buf: ByteBuffer): ValhallaRoadClass? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeValhallaRoadClass.read(buf)
    }

    override fun allocationSize(value: ValhallaRoadClass?): ULong {
        // A null road class takes exactly one byte, the zero tag written below, so the size and
        // the write stay in step.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeValhallaRoadClass.allocationSize(value)
        }
    }

    override fun write(value: ValhallaRoadClass?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeValhallaRoadClass.write(value, buf)
        }
    }
}
