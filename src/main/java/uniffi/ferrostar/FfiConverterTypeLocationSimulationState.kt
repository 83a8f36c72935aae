/*
 * Serializes a LocationSimulationState as its current location, then its remaining coordinates,
 * then its location bias, each through its own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeLocationSimulationState : FfiConverterRustBuffer<LocationSimulationState> {
    override fun read(buf: ByteBuffer): LocationSimulationState {
        // The reads must follow the constructor's parameter order and the order write uses,
        // because nothing in the bytes marks where one field ends.
        return LocationSimulationState(
            FfiConverterTypeUserLocation.read(buf),
            FfiConverterSequenceTypeGeographicCoordinate.read(buf),
            FfiConverterTypeLocationBias.read(buf),
            )
    }

    /**
     * The total size is the three field sizes added together. The bias part is its 4-byte variant
     * tag plus a Double for every variant except None.
     */
    override fun allocationSize(value: LocationSimulationState) = (
            FfiConverterTypeUserLocation.allocationSize(value.currentLocation)
                    + FfiConverterSequenceTypeGeographicCoordinate.allocationSize(value.remainingLocations)
                    + FfiConverterTypeLocationBias.allocationSize(value.bias)
            )

    override fun write(value: LocationSimulationState, buf: ByteBuffer) {
        FfiConverterTypeUserLocation.write(value.currentLocation, buf)
        FfiConverterSequenceTypeGeographicCoordinate.write(value.remainingLocations, buf)
        FfiConverterTypeLocationBias.write(value.bias, buf)
    }
}
