package uniffi.mapmap

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

public object FfiConverterString: FfiConverter<String, RustBuffer.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer.ByValue): String {
        // The finally block frees the RustBuffer even when copying or decoding throws. The caller
        // must not touch `value` after lift returns.
        try {
            // The length comes from `RustBuffer.len`, so no prefix is read. A length over
            // Int.MAX_VALUE would wrap when converted.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            // Malformed UTF-8 bytes decode to replacement characters rather than throwing.
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Strings inside a buffer are prefixed with their byte length.
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    fun toUtf8(value: String): ByteBuffer {
        // Make sure we don't have invalid UTF-16, check for lone surrogates.
        return Charsets.UTF_8.newEncoder().run {
            // With REPORT, a lone surrogate makes encode throw instead of being silently replaced.
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        // Copy the encoded bytes directly into a newly allocated `RustBuffer`.
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per unicode codepoint which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // Each UTF-16 char needs at most 3 UTF-8 bytes, and a surrogate pair needs 4 ≤ 6. For
        // example, "é" reserves 4+3=7 bytes but uses 4+2.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        // TODO this could be made more efficient by not discarding
        // the result of `toUtf8` and writing directly to the buffer.
        // The `String.length` sucks because it's the number of UTF-16
        // chars. So we have to actually do the UTF-8 encoding :'(.
        val byteBuf = toUtf8(value)
        // The prefix is the UTF-8 byte count, not `value.length`, because read uses it as a byte
        // count.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
