/*
 * Encodes a RerouteDecision by chaining three other converters: the reason, then the anchor, then
 * the list of remaining waypoints. Each nested converter advances the same buffer, so read must
 * take the parts in exactly the order write produced them. allocationSize is the sum of the three
 * nested sizes.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeRerouteDecision: FfiConverterRustBuffer<RerouteDecision> {
    override fun read(buf: ByteBuffer): RerouteDecision {
        return RerouteDecision(
            FfiConverterTypeRerouteReason.read(buf),
            FfiConverterTypeRerouteAnchor.read(buf),
            FfiConverterSequenceTypeRerouteWaypoint.read(buf),
        )
    }

    override fun allocationSize(value: RerouteDecision): ULong {
        return (
            FfiConverterTypeRerouteReason.allocationSize(value.`reason`) +
            FfiConverterTypeRerouteAnchor.allocationSize(value.`anchor`) +
            FfiConverterSequenceTypeRerouteWaypoint.allocationSize(value.`waypointsRemaining`)
        )
    }

    override fun write(value: RerouteDecision, buf: ByteBuffer) {
        FfiConverterTypeRerouteReason.write(value.`reason`, buf)
        FfiConverterTypeRerouteAnchor.write(value.`anchor`, buf)
        FfiConverterSequenceTypeRerouteWaypoint.write(value.`waypointsRemaining`, buf)
    }
}
