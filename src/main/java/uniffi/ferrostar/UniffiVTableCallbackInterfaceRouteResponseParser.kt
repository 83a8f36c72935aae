/*
 * A JNA struct with three nullable callback slots (free, clone and parseResponse), laid out in
 * that order. uniffiSetValue copies each slot from another instance, and UniffiByValue passes the
 * struct by value rather than by pointer.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * The strings must equal the field names, since JNA matches them by name to build the memory
 * layout.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "parseResponse")
internal open class UniffiVTableCallbackInterfaceRouteResponseParser(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var parseResponse: UniffiCallbackInterfaceRouteResponseParserMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteResponseParser) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        parseResponse = other.parseResponse
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        parseResponse: UniffiCallbackInterfaceRouteResponseParserMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteResponseParser(uniffiFree, uniffiClone, parseResponse), Structure.ByValue
}
