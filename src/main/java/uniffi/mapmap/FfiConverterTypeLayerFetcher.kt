package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeLayerFetcher: FfiConverter<LayerFetcher, Long> {
    /**
     * Holds Kotlin implementations passed across, keyed by the handle lower returns for them.
     */
    internal val handleMap = UniffiHandleMap<LayerFetcher>()

    override fun lower(value: LayerFetcher): Long {
        if (value is LayerFetcherImpl) {
            // Rust-backed object: hand back a clone of its own handle
            return value.uniffiCloneHandle()
        }
        // Any other implementation is stored in handleMap, and that handle is sent instead.
        return handleMap.insert(value)
    }

    override fun lift(value: Long): LayerFetcher {
        // Handles with the low bit clear come from Rust; the others are foreign objects in the handle map
        if ((value and 1L) == 0L) {
            return LayerFetcherImpl(UniffiWithHandle, value)
        }
        // The entry is removed here rather than only looked up.
        return handleMap.remove(value)
    }

    override fun read(buf: ByteBuffer): LayerFetcher {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: LayerFetcher) = 8UL

    override fun write(value: LayerFetcher, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
