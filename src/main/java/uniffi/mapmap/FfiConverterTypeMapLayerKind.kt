package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Serialises [MapLayerKind] as a 1-based variant tag followed by the variant's fields.
 */
public object FfiConverterTypeMapLayerKind : FfiConverterRustBuffer<MapLayerKind> {
    override fun read(buf: ByteBuffer): MapLayerKind {
        
            // Tags 1 to 5 must match the numbers used in write. Any other tag means the buffer is
            // corrupt, so it throws.
            return when(buf.getInt()) {
            1 -> MapLayerKind.ValhallaTiles
            2 -> MapLayerKind.Pmtiles
            3 -> MapLayerKind.GeocodeIndex
            4 -> MapLayerKind.PoiSidecar
            // Extra is the only variant with a payload: its name string directly follows the tag.
            5 -> MapLayerKind.Extra(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * Each variant costs 4 bytes for its Int tag. Pmtiles is 4 bytes in total, and Extra adds the
     * encoded size of its name.
     */
    override fun allocationSize(value: MapLayerKind) = when(value) {
        is MapLayerKind.ValhallaTiles -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MapLayerKind.Pmtiles -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MapLayerKind.GeocodeIndex -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MapLayerKind.PoiSidecar -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is MapLayerKind.Extra -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.name)
            )
        }
    }

    override fun write(value: MapLayerKind, buf: ByteBuffer) {
        when(value) {
            is MapLayerKind.ValhallaTiles -> {
                buf.putInt(1)
                Unit
            }
            is MapLayerKind.Pmtiles -> {
                buf.putInt(2)
                Unit
            }
            is MapLayerKind.GeocodeIndex -> {
                buf.putInt(3)
                Unit
            }
            is MapLayerKind.PoiSidecar -> {
                buf.putInt(4)
                Unit
            }
            is MapLayerKind.Extra -> {
                // The tag must be written before the name, because read expects that order.
                buf.putInt(5)
                FfiConverterString.write(value.name, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
