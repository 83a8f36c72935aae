/*
 * Lays out the LayerFetcher callback table as a JNA structure of three function pointers, free,
 * clone and fetch, in the order FieldOrder fixes. UniffiByValue builds the same table for passing
 * by value.
 */
package uniffi.mapmap

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "fetch")
internal open class UniffiVTableCallbackInterfaceLayerFetcher(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var fetch: UniffiCallbackInterfaceLayerFetcherMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        fetch: UniffiCallbackInterfaceLayerFetcherMethod0? = null,
    ) : UniffiVTableCallbackInterfaceLayerFetcher(uniffiFree, uniffiClone, fetch), Structure.ByValue

    /**
     * Copies all three pointers from another table into this one, overwriting whatever this table
     * held.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLayerFetcher) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        fetch = other.fetch
    }
}
