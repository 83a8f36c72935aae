/*
 * Converts OdRecord values to and from a byte buffer as three strings in one fixed order, and
 * sizes them first so a buffer can be allocated before writing.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Serialises [OdRecord] as its three string fields, in declaration order.
 */
public object FfiConverterTypeOdRecord : FfiConverterRustBuffer<OdRecord> {
    override fun read(buf: ByteBuffer): OdRecord {
        return OdRecord(
            originCell = FfiConverterString.read(buf),
            destCell = FfiConverterString.read(buf),
            departBucket = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: OdRecord) = (
            FfiConverterString.allocationSize(value.originCell) +
            FfiConverterString.allocationSize(value.destCell) +
            FfiConverterString.allocationSize(value.departBucket)
    )

    /**
     * Fields must be written in the same order read takes them, or every later string is misread.
     */
    override fun write(value: OdRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.originCell, buf)
            FfiConverterString.write(value.destCell, buf)
            FfiConverterString.write(value.departBucket, buf)
    }
}
