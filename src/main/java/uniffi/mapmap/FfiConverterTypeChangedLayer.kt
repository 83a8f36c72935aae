/*
 * Serializes a ChangedLayer as its kind and path strings followed by its ULong byte count, with no
 * field tags.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeChangedLayer: FfiConverterRustBuffer<ChangedLayer> {
    override fun read(buf: ByteBuffer): ChangedLayer {
        return ChangedLayer(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * Each string is budgeted at 4 bytes plus 3 per char, so a kind of "osm" reserves 13.
     */
    override fun allocationSize(value: ChangedLayer) = (
            FfiConverterString.allocationSize(value.kind)
            + FfiConverterString.allocationSize(value.path)
            + FfiConverterULong.allocationSize(value.bytes)
    )

    override fun write(value: ChangedLayer, buf: ByteBuffer) {
        FfiConverterString.write(value.kind, buf)
        FfiConverterString.write(value.path, buf)
        FfiConverterULong.write(value.bytes, buf)
    }
}
