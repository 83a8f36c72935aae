/*
 * Maps a waypoint preferred-side enum to and from a 4-byte integer holding its ordinal plus one,
 * using the same scheme as the road-class converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [ValhallaWaypointPreferredSide] values as a 4-byte, 1-based ordinal.
 */
object FfiConverterTypeValhallaWaypointPreferredSide :
    FfiConverterRustBuffer<ValhallaWaypointPreferredSide> {
  override fun read(buf: ByteBuffer) =
      try {
        // For example, 2 selects values()[1], the second constant; 0 yields index -1 and fails.
        ValhallaWaypointPreferredSide.values()[buf.getInt() - 1]
      } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
      }

  override fun allocationSize(value: ValhallaWaypointPreferredSide) = 4UL

  override fun write(value: ValhallaWaypointPreferredSide, buf: ByteBuffer) {
    buf.putInt(value.ordinal + 1)
  }
}
