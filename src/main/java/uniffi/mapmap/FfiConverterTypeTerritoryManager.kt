/*
 * Passes TerritoryManager across the boundary as a Long handle, either directly through lower and
 * lift or inside a buffer as 8 bytes.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeTerritoryManager : FfiConverter<TerritoryManager, Long> {
    override fun lower(value: TerritoryManager): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): TerritoryManager {
        return TerritoryManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TerritoryManager {
        // Handles are written as 8 bytes
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TerritoryManager) = 8UL

    /**
     * write goes through lower, so the value stored is the one uniffiCloneHandle returns, filling
     * the 8 bytes that allocationSize reports.
     */
    override fun write(value: TerritoryManager, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
