/*
 * Maps a road-class enum to and from a 4-byte integer holding its ordinal plus one.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [ValhallaRoadClass] values as a 4-byte, 1-based ordinal.
 */
object FfiConverterTypeValhallaRoadClass : FfiConverterRustBuffer<ValhallaRoadClass> {
  override fun read(buf: ByteBuffer) =
      try {
        // A first constant arrives as 1 and indexes slot 0; a 0 or a number past the last constant
        // is out of range and is rethrown below.
        ValhallaRoadClass.values()[buf.getInt() - 1]
      } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
      }

  override fun allocationSize(value: ValhallaRoadClass) = 4UL

  override fun write(value: ValhallaRoadClass, buf: ByteBuffer) {
    buf.putInt(value.ordinal + 1)
  }
}
