/*
 * Turns a failed call's error buffer into an error of type E.
 */
package uniffi.mapmap

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
