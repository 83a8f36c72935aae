/*
 * Lets native code hold Kotlin objects as numbers. Each handle is an independent entry in a
 * concurrent map, so an object stays reachable until every handle to it has been removed. Looking
 * up an unknown or already removed handle raises InternalException.
 */
package uniffi.mapmap

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Kotlin objects handed to the native side, keyed by handle. Handles start at 1 and step by 2, so
 * they are always odd and never collide with the even handles the native side gives out.
 */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(UNIFFI_HANDLEMAP_INITIAL)

    fun insert(obj: T): Long {
        // getAndAdd issues handles atomically, so concurrent inserts never share one.
        val handle = counter.getAndAdd(UNIFFI_HANDLEMAP_DELTA)
        map.put(handle, obj)
        return handle
    }

    /**
     * A new handle to the same object; each handle is removed on its own.
     */
    fun clone(handle: Long): Long {
        val obj = map.get(handle) ?: throw InternalException("UniffiHandleMap.clone: Invalid handle")
        return insert(obj)
    }

    fun get(handle: Long): T {
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    fun remove(handle: Long): T {
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap.remove: Invalid handle")
    }
}
