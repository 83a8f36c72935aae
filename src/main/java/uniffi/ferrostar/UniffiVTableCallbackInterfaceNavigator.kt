/*
 * A JNA struct of six nullable callback slots: free and clone, followed by route, getInitialState,
 * advanceToNextStep and updateUserLocation. uniffiSetValue copies every slot from another
 * instance, and UniffiByValue passes the layout by value instead of by pointer.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "route", "getInitialState", "advanceToNextStep", "updateUserLocation")
internal open class UniffiVTableCallbackInterfaceNavigator(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var route: UniffiCallbackInterfaceNavigatorMethod0? = null,
    @JvmField internal var getInitialState: UniffiCallbackInterfaceNavigatorMethod1? = null,
    @JvmField internal var advanceToNextStep: UniffiCallbackInterfaceNavigatorMethod2? = null,
    @JvmField internal var updateUserLocation: UniffiCallbackInterfaceNavigatorMethod3? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigator) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        route = other.route
        getInitialState = other.getInitialState
        advanceToNextStep = other.advanceToNextStep
        updateUserLocation = other.updateUserLocation
    }

    /**
     * Holds no state of its own; it forwards the six slots to the parent constructor and adds only
     * the Structure.ByValue marker.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        route: UniffiCallbackInterfaceNavigatorMethod0? = null,
        getInitialState: UniffiCallbackInterfaceNavigatorMethod1? = null,
        advanceToNextStep: UniffiCallbackInterfaceNavigatorMethod2? = null,
        updateUserLocation: UniffiCallbackInterfaceNavigatorMethod3? = null,
    ) : UniffiVTableCallbackInterfaceNavigator(uniffiFree, uniffiClone, route, getInitialState, advanceToNextStep, updateUserLocation), Structure.ByValue
}
