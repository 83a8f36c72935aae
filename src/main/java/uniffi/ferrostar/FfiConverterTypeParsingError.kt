package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Each error is written as a 4-byte variant tag followed by that variant's fields. Tags 1 to 5 and
 * the field order must match across read, write and allocationSize.
 */
public object FfiConverterTypeParsingError: FfiConverterRustBuffer<ParsingException> {
    override fun read(buf: ByteBuffer): ParsingException {
        
            // An unknown tag throws, because the bytes after it cannot be interpreted.
            return when(buf.getInt()) {
            1 -> ParsingException.InvalidRouteObject(
                FfiConverterString.read(buf)
                )
            2 -> ParsingException.InvalidGeometry(
                FfiConverterString.read(buf)
                )
            3 -> ParsingException.MalformedAnnotations(
                FfiConverterString.read(buf)
                )
            4 -> ParsingException.InvalidStatusCode(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf)
                )
            5 -> ParsingException.UnknownParsingException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * UnknownParsingException has no fields, so it needs only the 4-byte tag. Every other variant
     * adds the encoded size of its strings.
     */
    override fun allocationSize(value: ParsingException): ULong {
        return when(value) {
            is ParsingException.InvalidRouteObject -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.error)
            )
            is ParsingException.InvalidGeometry -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.error)
            )
            is ParsingException.MalformedAnnotations -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.error)
            )
            is ParsingException.InvalidStatusCode -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.code)
                + FfiConverterOptionalString.allocationSize(value.description)
            )
            is ParsingException.UnknownParsingException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: ParsingException, buf: ByteBuffer) {
        when(value) {
            is ParsingException.InvalidRouteObject -> {
                buf.putInt(1)
                FfiConverterString.write(value.error, buf)
                Unit
            }
            is ParsingException.InvalidGeometry -> {
                buf.putInt(2)
                FfiConverterString.write(value.error, buf)
                Unit
            }
            is ParsingException.MalformedAnnotations -> {
                buf.putInt(3)
                FfiConverterString.write(value.error, buf)
                Unit
            }
            is ParsingException.InvalidStatusCode -> {
                // Tag 4 and the field order here must stay in step with the matching branch in
                // read.
                buf.putInt(4)
                FfiConverterString.write(value.code, buf)
                FfiConverterOptionalString.write(value.description, buf)
                Unit
            }
            is ParsingException.UnknownParsingException -> {
                buf.putInt(5)
                Unit
            }
        }
    }
}
