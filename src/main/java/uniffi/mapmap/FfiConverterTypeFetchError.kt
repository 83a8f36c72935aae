/*
 * Serializes FetchException as an Int variant tag followed by that variant's fields, with
 * Transport as tag 1 carrying one string message. read, allocationSize and write each branch on
 * the variant, so adding a variant needs a case in all three, and write must emit fields in the
 * order read consumes them.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeFetchError : FfiConverterRustBuffer<FetchException> {
    override fun read(buf: ByteBuffer): FetchException =
        when (buf.getInt()) {
            1 -> FetchException.Transport(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    override fun allocationSize(value: FetchException): ULong =
        when (value) {
            is FetchException.Transport -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`message`)
            )
            
        }
    

    override fun write(value: FetchException, buf: ByteBuffer) {
        when (value) {
            is FetchException.Transport -> {
                // This tag must equal the one read matches on, or the value decodes as an error.
                buf.putInt(1)
                FfiConverterString.write(value.`message`, buf)
                Unit
            }
            
        }
    }
}
