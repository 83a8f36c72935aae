package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeAdrDecision: FfiConverterRustBuffer<AdrDecision> {
    override fun read(buf: ByteBuffer): AdrDecision {
        // Tags are 1-based. 1 has no payload, 2 is followed by the reason string, and any other
        // tag throws.
        return when(buf.getInt()) {
            1 -> AdrDecision.Allowed
            2 -> AdrDecision.Blocked(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must cover everything write emits: a 4-byte tag plus the reason's upper-bound string
     * size.
     */
    override fun allocationSize(value: AdrDecision): ULong {
        return when(value) {
            is AdrDecision.Allowed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is AdrDecision.Blocked -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
            )
        }
    }

    override fun write(value: AdrDecision, buf: ByteBuffer) {
        when(value) {
            is AdrDecision.Allowed -> {
                buf.putInt(1)
                Unit
            }
            is AdrDecision.Blocked -> {
                // The tag goes before the reason so read can pick the variant first.
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
