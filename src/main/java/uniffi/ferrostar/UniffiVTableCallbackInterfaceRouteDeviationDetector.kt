/*
 * A JNA struct with three nullable callback slots (free, clone and checkRouteDeviation), laid out
 * in that order. uniffiSetValue overwrites all three from another instance, and UniffiByValue
 * passes the struct by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "checkRouteDeviation")
internal open class UniffiVTableCallbackInterfaceRouteDeviationDetector(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var checkRouteDeviation: UniffiCallbackInterfaceRouteDeviationDetectorMethod0? = null,
) : Structure() {
    /**
     * Copies references, not the callbacks themselves, so afterwards both instances point at the
     * same callback objects.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteDeviationDetector) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        checkRouteDeviation = other.checkRouteDeviation
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        checkRouteDeviation: UniffiCallbackInterfaceRouteDeviationDetectorMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteDeviationDetector(uniffiFree, uniffiClone, checkRouteDeviation), Structure.ByValue
}
