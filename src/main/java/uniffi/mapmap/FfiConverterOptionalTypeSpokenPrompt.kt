/*
 * Encodes an optional SpokenPrompt as one tag byte (0 for null, 1 when a value follows), then the
 * FfiConverterTypeSpokenPrompt bytes. read, write and allocationSize must stay in step so the
 * reported size equals the bytes written.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeSpokenPrompt: FfiConverterRustBuffer<SpokenPrompt?> {
    override fun read(buf: ByteBuffer): SpokenPrompt? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSpokenPrompt.read(buf)
    }

    override fun allocationSize(value: SpokenPrompt?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSpokenPrompt.allocationSize(value)
        }
    }

    override fun write(value: SpokenPrompt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSpokenPrompt.write(value, buf)
        }
    }
}
