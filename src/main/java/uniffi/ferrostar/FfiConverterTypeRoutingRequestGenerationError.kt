package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Every variant carries no fields, so each is encoded as the 4-byte tag alone: 1 is
 * NotEnoughWaypoints, 2 is JsonException and 3 is UnknownRequestGenerationException.
 */
public object FfiConverterTypeRoutingRequestGenerationError : FfiConverterRustBuffer<RoutingRequestGenerationException> {
    /**
     * An unrecognised tag throws rather than mapping to a default error.
     */
    override fun read(buf: ByteBuffer): RoutingRequestGenerationException =
        when (buf.getInt()) {
            1 -> RoutingRequestGenerationException.NotEnoughWaypoints()
            2 -> RoutingRequestGenerationException.JsonException()
            3 -> RoutingRequestGenerationException.UnknownRequestGenerationException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Every variant needs exactly 4 bytes, because only the tag is written.
     */
    override fun allocationSize(value: RoutingRequestGenerationException) =
        when (value) {
            is RoutingRequestGenerationException.NotEnoughWaypoints -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is RoutingRequestGenerationException.JsonException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is RoutingRequestGenerationException.UnknownRequestGenerationException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }

    override fun write(
        value: RoutingRequestGenerationException,
        buf: ByteBuffer,
    ) {
        // These tag numbers must stay in step with read. Renumbering one side alone would turn one
        // error into another.
        when (value) {
            is RoutingRequestGenerationException.NotEnoughWaypoints -> {
                buf.putInt(1)
                Unit
            }
            is RoutingRequestGenerationException.JsonException -> {
                buf.putInt(2)
                Unit
            }
            is RoutingRequestGenerationException.UnknownRequestGenerationException -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if new cases are added and not handled */ }
    }
}
