/*
 * Serializes a NavigationSessionSnapshot field by field into a byte buffer: savedAt, then route,
 * then the optional trip state, each through its own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSessionSnapshot: FfiConverterRustBuffer<NavigationSessionSnapshot> {
    override fun read(buf: ByteBuffer): NavigationSessionSnapshot {
        return NavigationSessionSnapshot(
            FfiConverterTypeUtcDateTime.read(buf),
            FfiConverterTypeRoute.read(buf),
            FfiConverterOptionalTypeTripState.read(buf),
        )
    }

    /**
     * Sums the three field sizes so the buffer can be allocated before write fills it.
     */
    override fun allocationSize(value: NavigationSessionSnapshot) = (
            FfiConverterTypeUtcDateTime.allocationSize(value.savedAt) +
            FfiConverterTypeRoute.allocationSize(value.route) +
            FfiConverterOptionalTypeTripState.allocationSize(value.tripState)
    )

    /**
     * Order must match read exactly, since the buffer carries no field names.
     */
    override fun write(value: NavigationSessionSnapshot, buf: ByteBuffer) {
            FfiConverterTypeUtcDateTime.write(value.savedAt, buf)
            FfiConverterTypeRoute.write(value.route, buf)
            FfiConverterOptionalTypeTripState.write(value.tripState, buf)
    }
}
