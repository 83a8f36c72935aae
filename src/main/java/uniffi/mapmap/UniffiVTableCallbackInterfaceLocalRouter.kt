/*
 * Lays out the LocalRouter callback table as a JNA structure of three function pointers, free,
 * clone and route, in the order FieldOrder fixes. UniffiByValue builds the same table for passing
 * by value.
 */
package uniffi.mapmap

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "route")
internal open class UniffiVTableCallbackInterfaceLocalRouter(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var route: UniffiCallbackInterfaceLocalRouterMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        route: UniffiCallbackInterfaceLocalRouterMethod0? = null,
    ) : UniffiVTableCallbackInterfaceLocalRouter(uniffiFree, uniffiClone, route), Structure.ByValue

    /**
     * Copies all three pointers from another table into this one, overwriting whatever this table
     * held.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceLocalRouter) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        route = other.route
    }
}
