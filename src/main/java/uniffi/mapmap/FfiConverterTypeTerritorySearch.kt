/*
 * Passes TerritorySearch across the boundary as a Long handle: lower and lift convert directly,
 * while write and read store that handle as 8 bytes.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeTerritorySearch : FfiConverter<TerritorySearch, Long> {
    override fun lower(value: TerritorySearch): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): TerritorySearch {
        return TerritorySearch(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TerritorySearch {
        // Handles are written as 8 bytes
        return lift(buf.getLong())
    }

    /**
     * This fixed size of 8 bytes matches putLong in write and getLong in read.
     */
    override fun allocationSize(value: TerritorySearch) = 8UL

    override fun write(value: TerritorySearch, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
