/*
 * Encodes InstantiationException as a 4-byte variant tag with no payload, because its only
 * variant, OptionsJsonParseException, carries no fields.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeInstantiationError : FfiConverterRustBuffer<InstantiationException> {
    override fun read(buf: ByteBuffer): InstantiationException {

        // Only tag 1 is recognized. Any other tag read from the buffer throws a RuntimeException
        // instead of returning a value.
        return when(buf.getInt()) {
            1 -> InstantiationException.OptionsJsonParseException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: InstantiationException): ULong {
        return when(value) {
            is InstantiationException.OptionsJsonParseException -> 4UL
        }
    }

    override fun write(value: InstantiationException, buf: ByteBuffer) {
        when(value) {
            is InstantiationException.OptionsJsonParseException -> {
                buf.putInt(1)
                Unit
            }

        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
