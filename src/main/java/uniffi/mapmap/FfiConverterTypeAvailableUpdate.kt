/*
 * Packs an AvailableUpdate into a byte buffer and unpacks it again, in a fixed order: version,
 * changed-layer list, download size, then two manifest strings. Strings carry a 4-byte length
 * prefix from FfiConverterString. For each string, allocationSize allows 3 bytes per UTF-16 char,
 * so the estimate can exceed what write uses.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeAvailableUpdate: FfiConverterRustBuffer<AvailableUpdate> {
    override fun read(buf: ByteBuffer): AvailableUpdate {
        // Positional arguments follow write's field order.
        return AvailableUpdate(
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeChangedLayer.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: AvailableUpdate) = (
            FfiConverterString.allocationSize(value.version)
            + FfiConverterSequenceTypeChangedLayer.allocationSize(value.changedLayers)
            + FfiConverterULong.allocationSize(value.downloadBytes)
            + FfiConverterString.allocationSize(value.manifestJson)
            + FfiConverterString.allocationSize(value.manifestSig)
    )

    override fun write(value: AvailableUpdate, buf: ByteBuffer) {
        FfiConverterString.write(value.version, buf)
        FfiConverterSequenceTypeChangedLayer.write(value.changedLayers, buf)
        FfiConverterULong.write(value.downloadBytes, buf)
        FfiConverterString.write(value.manifestJson, buf)
        FfiConverterString.write(value.manifestSig, buf)
    }
}
