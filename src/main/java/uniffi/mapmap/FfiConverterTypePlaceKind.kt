/*
 * Maps PlaceKind to a four-byte Int holding its ordinal plus one, and back.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Serialises [PlaceKind] as its 1-based ordinal.
 */
public object FfiConverterTypePlaceKind : FfiConverterRustBuffer<PlaceKind> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0 gives index -1, and a tag above the number of entries overruns the array;
        // both are caught below.
        PlaceKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PlaceKind) = 4UL

    override fun write(value: PlaceKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
