package ai.mapmap.nav

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Android [LocationProvider] bridging [LocationManager] to a cold [Flow].
 *
 * Requires `ACCESS_FINE_LOCATION` (or `ACCESS_COARSE_LOCATION`) — this class does not request it.
 * Prefers the fused provider (API 31+, when the device offers it) and falls back to `GPS_PROVIDER`.
 * Updates are delivered on the main looper. Cancelling the collector stops updates (`awaitClose`
 * removes the listener).
 *
 * The `SecurityException` thrown when permission is missing propagates to the caller.
 *
 * @param context any context (only the application context is retained)
 * @param minIntervalMs minimum time between updates
 * @param minDistanceM minimum displacement between updates
 */
public class AndroidLocationProvider(
    context: Context,
    private val minIntervalMs: Long = 1_000L,
    private val minDistanceM: Float = 0f,
) : LocationProvider {
    /**
     * Only the application context is kept, so a passed-in Activity is not held for the provider's
     * lifetime.
     */
    private val appContext = context.applicationContext

    /**
     * The flow is cold. Each collector gets its own manager lookup, provider choice and listener,
     * so two collectors register two listeners.
     */
    override val locations: Flow<LocationSample> = callbackFlow {
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = pickProvider(manager)
        // trySend never suspends on the main looper. If the buffer is full or the flow is closed,
        // the fix is dropped and the result ignored.
        val listener = LocationListener { location -> trySend(toSample(location)) }
        @Suppress("MissingPermission") // caller is responsible for holding the location permission
        manager.requestLocationUpdates(
            provider,
            minIntervalMs,
            minDistanceM,
            listener,
            Looper.getMainLooper(),
        )
        // This keeps the producer open until cancellation; callbackFlow fails if the block returns
        // without awaitClose. Every collection ends by removing exactly the listener it added.
        awaitClose { manager.removeUpdates(listener) }
    }

    /**
     * FUSED_PROVIDER exists only from API 31, and even then only if the device lists it. Otherwise
     * GPS is used.
     */
    private fun pickProvider(manager: LocationManager): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            LocationManager.FUSED_PROVIDER in manager.allProviders
        ) {
            LocationManager.FUSED_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }

    /**
     * The mapping sits in the companion so it runs without a provider or a LocationManager.
     * Missing speed, bearing or accuracy become null rather than zero.
     */
    public companion object {
        /** Map an Android [Location] into the engine's fixed-layout [LocationSample]. */
        public fun toSample(location: Location): LocationSample = LocationSample(
            lat = location.latitude,
            lon = location.longitude,
            timestampMs = location.time,
            speedMps = if (location.hasSpeed()) location.speed.toDouble() else null,
            bearingDeg = if (location.hasBearing()) location.bearing.toDouble() else null,
            horizontalAccuracyM = if (location.hasAccuracy()) location.accuracy.toDouble() else null,
        )
    }
}
