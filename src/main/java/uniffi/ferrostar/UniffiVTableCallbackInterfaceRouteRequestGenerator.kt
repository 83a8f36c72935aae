/*
 * A JNA struct with three nullable callback slots (free, clone and generateRequest), laid out in
 * that order. uniffiSetValue replaces each slot with the one from another instance, and
 * UniffiByValue passes the struct by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "generateRequest")
internal open class UniffiVTableCallbackInterfaceRouteRequestGenerator(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var generateRequest: UniffiCallbackInterfaceRouteRequestGeneratorMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteRequestGenerator) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        generateRequest = other.generateRequest
    }

    /**
     * With the null defaults every slot stays unset, so native code reading a struct built this
     * way gets null function pointers.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        generateRequest: UniffiCallbackInterfaceRouteRequestGeneratorMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteRequestGenerator(uniffiFree, uniffiClone, generateRequest), Structure.ByValue
}
