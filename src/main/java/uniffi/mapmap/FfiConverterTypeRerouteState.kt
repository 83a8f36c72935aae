package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRerouteState: FfiConverterRustBuffer<RerouteState> {
    override fun read(buf: ByteBuffer): RerouteState {
        
            // Tags run from 1 to 4 in declaration order. Any other value throws, because the bytes
            // after an unknown tag cannot be laid out into fields.
            return when(buf.getInt()) {
            1 -> RerouteState.Monitoring
            2 -> RerouteState.OffRouteSuspected(
                FfiConverterUInt.read(buf),
            )
            3 -> RerouteState.RerouteNeeded
            4 -> RerouteState.CoolingDown
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * Unit variants need only the 4-byte tag. OffRouteSuspected adds a 4-byte count, so it takes 8
     * bytes.
     */
    override fun allocationSize(value: RerouteState) = when(value) {
        is RerouteState.Monitoring -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is RerouteState.OffRouteSuspected -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.count)
            )
        }
        is RerouteState.RerouteNeeded -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is RerouteState.CoolingDown -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    /**
     * These tag numbers must match the ones in read, or a round trip yields a different state with
     * no error.
     */
    override fun write(value: RerouteState, buf: ByteBuffer) {
        when(value) {
            is RerouteState.Monitoring -> {
                buf.putInt(1)
                Unit
            }
            is RerouteState.OffRouteSuspected -> {
                buf.putInt(2)
                FfiConverterUInt.write(value.count, buf)
                Unit
            }
            is RerouteState.RerouteNeeded -> {
                buf.putInt(3)
                Unit
            }
            is RerouteState.CoolingDown -> {
                buf.putInt(4)
                Unit
            }
        }
    }


}
