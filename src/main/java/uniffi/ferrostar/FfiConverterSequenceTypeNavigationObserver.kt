/*
 * Passes a list of navigation observers through a byte buffer as a 32-bit count followed by each
 * observer in list order, each encoded by its own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeNavigationObserver: FfiConverterRustBuffer<List<NavigationObserver>> {
    override fun read(buf: ByteBuffer): List<NavigationObserver> {
        val len = buf.getInt()
        // Each call to the element converter advances the buffer, so observers are decoded in the
        // order they were written.
        return List<NavigationObserver>(len) {
            FfiConverterTypeNavigationObserver.read(buf)
        }
    }

    override fun allocationSize(value: List<NavigationObserver>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeNavigationObserver.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<NavigationObserver>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNavigationObserver.write(it, buf)
        }
    }
}
