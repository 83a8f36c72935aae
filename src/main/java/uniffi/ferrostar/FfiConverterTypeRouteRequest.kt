/*
 * Converts RouteRequest values to and from a byte buffer as a 4-byte variant tag followed by that
 * variant's fields. Tag 1 is HttpPost (url, headers, body) and tag 2 is HttpGet (url, headers).
 * allocationSize gives the number of bytes write will emit, so a caller can size the buffer first.
 * read must take the fields in the same order write puts them.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteRequest : FfiConverterRustBuffer<RouteRequest> {
    override fun read(buf: ByteBuffer): RouteRequest =
        when (buf.getInt()) {
            1 -> RouteRequest.HttpPost(
                FfiConverterString.read(buf),
                FfiConverterMapStringString.read(buf),
                FfiConverterByteArray.read(buf),
            )
            2 -> RouteRequest.HttpGet(
                FfiConverterString.read(buf),
                FfiConverterMapStringString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * For HttpGet the size is 4 tag bytes plus the url size plus the headers size; HttpPost adds
     * the body size on top.
     */
    override fun allocationSize(value: RouteRequest) =
        when (value) {
            is RouteRequest.HttpPost -> (
                // Size of the Int value
                4UL +
                    FfiConverterString.allocationSize(value.url) +
                    FfiConverterMapStringString.allocationSize(value.headers) +
                    FfiConverterByteArray.allocationSize(value.body)
            )
            is RouteRequest.HttpGet -> (
                // Size of the Int value
                4UL +
                    FfiConverterString.allocationSize(value.url) +
                    FfiConverterMapStringString.allocationSize(value.headers)
            )
        }

    override fun write(
        value: RouteRequest,
        buf: ByteBuffer,
    ) {
        // The empty let turns this when into an expression, so the compiler rejects it if a
        // RouteRequest subtype is left unhandled.
        when (value) {
            is RouteRequest.HttpPost -> {
                // These tag numbers must stay in step with the cases in read.
                buf.putInt(1)
                FfiConverterString.write(value.url, buf)
                FfiConverterMapStringString.write(value.headers, buf)
                FfiConverterByteArray.write(value.body, buf)
                Unit
            }
            is RouteRequest.HttpGet -> {
                buf.putInt(2)
                FfiConverterString.write(value.url, buf)
                FfiConverterMapStringString.write(value.headers, buf)
                Unit
            }
        }.let { }
    }
}
