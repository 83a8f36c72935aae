package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Errors use the same tag-plus-fields layout. Tag 1 carries a message string and tag 2 carries
 * nothing.
 */
object FfiConverterTypeSimulationError : FfiConverterRustBuffer<SimulationException> {
    override fun read(buf: ByteBuffer): SimulationException = when(buf.getInt()) {
        1 -> SimulationException.PolylineException(
                FfiConverterString.read(buf)
                )
        // NotEnoughPoints has no payload, so nothing follows its 4-byte tag and its size is 4
        // bytes.
        2 -> SimulationException.NotEnoughPoints()
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    override fun allocationSize(value: SimulationException) = when(value) {
        is SimulationException.PolylineException -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.`error`)
            )
        }
        is SimulationException.NotEnoughPoints -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        }
    }

    override fun write(value: SimulationException, buf: ByteBuffer) {
        when(value) {
            is SimulationException.PolylineException -> {
                buf.putInt(1)
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is SimulationException.NotEnoughPoints -> {
                buf.putInt(2)
                Unit
            }
        }
    }

}
