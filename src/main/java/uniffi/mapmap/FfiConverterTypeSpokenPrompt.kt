/*
 * Encodes SpokenPrompt as a string, an optional string, a double and a string, and all three
 * members use this field order so that what write emits reads back unchanged.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeSpokenPrompt : FfiConverterRustBuffer<SpokenPrompt> {
    override fun read(buf: ByteBuffer): SpokenPrompt {
        // The two plain String reads are positional, so reordering text and utteranceId here or in
        // write would swap them without any error.
        return SpokenPrompt(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: SpokenPrompt): ULong = (
            FfiConverterString.allocationSize(value.`text`) +
            FfiConverterOptionalString.allocationSize(value.`ssml`) +
            FfiConverterDouble.allocationSize(value.`triggerDistanceM`) +
            FfiConverterString.allocationSize(value.`utteranceId`)
    )

    override fun write(value: SpokenPrompt, buf: ByteBuffer) {
        FfiConverterString.write(value.`text`, buf)
        FfiConverterOptionalString.write(value.`ssml`, buf)
        FfiConverterDouble.write(value.`triggerDistanceM`, buf)
        FfiConverterString.write(value.`utteranceId`, buf)
    }
}
