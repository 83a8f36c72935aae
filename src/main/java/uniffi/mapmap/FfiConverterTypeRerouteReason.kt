/*
 * Converts a RerouteReason to and from a ByteBuffer as an Int variant tag followed by that
 * variant's fields, so read, write and allocationSize must agree on tag numbers and field order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRerouteReason: FfiConverterRustBuffer<RerouteReason> {
    override fun read(buf: ByteBuffer): RerouteReason {
        
            // Tag 1 maps to OffRoute, whose single Double follows the tag; any other tag throws
            // RuntimeException.
            return when(buf.getInt()) {
            1 -> RerouteReason.OffRoute(
                FfiConverterDouble.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    override fun allocationSize(value: RerouteReason) = when(value) {
        is RerouteReason.OffRoute -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterDouble.allocationSize(value.deviationM)
            )
        }
    }

    override fun write(value: RerouteReason, buf: ByteBuffer) {
        when(value) {
            is RerouteReason.OffRoute -> {
                // Tag 1 here must match the OffRoute branch in read.
                buf.putInt(1)
                FfiConverterDouble.write(value.deviationM, buf)
                Unit
            }
        }
    }


}
