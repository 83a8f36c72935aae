/*
 * A JNA struct of six nullable callback slots: free and clone, followed by four observer methods.
 * Its null defaults become null function pointers in native memory. uniffiSetValue copies all six
 * slots from another instance, and UniffiByValue marks the same layout for passing by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * Fixes the native layout with free and clone first and the four observer methods after them, so
 * any reader that goes by offset depends on this exact order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onGetInitialState", "onUserLocationUpdate", "onAdvanceToNextStep", "onRouteAvailable")
internal open class UniffiVTableCallbackInterfaceNavigationObserver(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onGetInitialState: UniffiCallbackInterfaceNavigationObserverMethod0? = null,
    @JvmField internal var onUserLocationUpdate: UniffiCallbackInterfaceNavigationObserverMethod1? = null,
    @JvmField internal var onAdvanceToNextStep: UniffiCallbackInterfaceNavigationObserverMethod2? = null,
    @JvmField internal var onRouteAvailable: UniffiCallbackInterfaceNavigationObserverMethod3? = null,
) : Structure() {
    /**
     * Copies references field by field without calling write(), so native memory shows the new
     * slots only after JNA next writes the struct.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigationObserver) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onGetInitialState = other.onGetInitialState
        onUserLocationUpdate = other.onUserLocationUpdate
        onAdvanceToNextStep = other.onAdvanceToNextStep
        onRouteAvailable = other.onRouteAvailable
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onGetInitialState: UniffiCallbackInterfaceNavigationObserverMethod0? = null,
        onUserLocationUpdate: UniffiCallbackInterfaceNavigationObserverMethod1? = null,
        onAdvanceToNextStep: UniffiCallbackInterfaceNavigationObserverMethod2? = null,
        onRouteAvailable: UniffiCallbackInterfaceNavigationObserverMethod3? = null,
    ) : UniffiVTableCallbackInterfaceNavigationObserver(uniffiFree, uniffiClone, onGetInitialState, onUserLocationUpdate, onAdvanceToNextStep, onRouteAvailable), Structure.ByValue
}
