package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Same layout as the other error converters: a 4-byte tag, where 1 is SerializationException
 * followed by its message string and 2 is RecordingNotEnabled with no payload.
 */
public object FfiConverterTypeRecordingError: FfiConverterRustBuffer<RecordingException> {
    override fun read(buf: ByteBuffer): RecordingException {
        
            // Any other tag throws, since the rest of the buffer cannot be decoded.
            return when(buf.getInt()) {
            1 -> RecordingException.SerializationException(
                FfiConverterString.read(buf)
                )
            2 -> RecordingException.RecordingNotEnabled()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * RecordingNotEnabled takes just the 4-byte tag.
     */
    override fun allocationSize(value: RecordingException): ULong {
        return when(value) {
            is RecordingException.SerializationException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.error)
            )
            is RecordingException.RecordingNotEnabled -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: RecordingException, buf: ByteBuffer) {
        when(value) {
            is RecordingException.SerializationException -> {
                buf.putInt(1)
                FfiConverterString.write(value.error, buf)
                Unit
            }
            is RecordingException.RecordingNotEnabled -> {
                buf.putInt(2)
                Unit
            }
        }
    }
}
