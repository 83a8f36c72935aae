package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Passes [LocalRouter] objects across the FFI as 64-bit handles.
 */
public object FfiConverterTypeLocalRouter: FfiConverter<LocalRouter, Long> {
    /**
     * Holds Kotlin-side LocalRouter implementations so that Rust can refer to them by handle.
     */
    internal val handleMap = UniffiHandleMap<LocalRouter>()

    // A clear low bit marks a Rust-side object; otherwise the handle points into handleMap.
    override fun lift(value: Long): LocalRouter {
        if ((value and 0x1L) == 0L) {
          return LocalRouterImpl(UniffiWithHandle, value)
        } else {
          // Removing the entry means a map handle can be lifted only once.
          return handleMap.remove(value)
        }
    }
    
    override fun lower(value: LocalRouter): Long {
        when(value) {
            is LocalRouterImpl -> {
                // Rust receives a cloned handle, and this object keeps its own.
                return value.uniffiCloneHandle()
            }
            else -> {
                return handleMap.insert(value)
            }
        }
    }
    

    override fun read(buf: ByteBuffer): LocalRouter {
        return lift(buf.getLong())
    }

    /**
     * A handle is one Long, which is 8 bytes.
     */
    override fun allocationSize(value: LocalRouter) = 8UL

    override fun write(value: LocalRouter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
