/*
 * A JNA struct holding five nullable callback slots, two for freeing and cloning and three for
 * save, load and delete, in the order FieldOrder fixes. It is filled through the constructor or by
 * copying another instance with uniffiSetValue, and UniffiByValue passes the same layout by value
 * instead of through a pointer.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * This order is the native memory order, and the strings must equal the field names; reordering
 * them would shift every slot to a different offset.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "save", "load", "delete")
internal open class UniffiVTableCallbackInterfaceNavigationCache(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var save: UniffiCallbackInterfaceNavigationCacheMethod0? = null,
    @JvmField internal var load: UniffiCallbackInterfaceNavigationCacheMethod1? = null,
    @JvmField internal var delete: UniffiCallbackInterfaceNavigationCacheMethod2? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigationCache) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        save = other.save
        load = other.load
        delete = other.delete
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        save: UniffiCallbackInterfaceNavigationCacheMethod0? = null,
        load: UniffiCallbackInterfaceNavigationCacheMethod1? = null,
        delete: UniffiCallbackInterfaceNavigationCacheMethod2? = null,
    ) : UniffiVTableCallbackInterfaceNavigationCache(uniffiFree, uniffiClone, save, load, delete), Structure.ByValue
}
