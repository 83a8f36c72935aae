/*
 * Runs AndroidLocationProvider under Robolectric. It grants fine-location permission, collects the
 * provider's flow, pushes one fix through the shadow location manager, and then checks both the
 * emitted sample and that cancelling the collector removes its listener.
 */
package ai.mapmap.nav

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidLocationProviderTest {
    @Test
    fun deliversAFixPushedThroughTheLocationManagerAndStopsUpdatesWhenCancelled() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)!!
        val manager = shadowOf(locationManager)
        val samples = mutableListOf<LocationSample>()

        // Unconfined: the listener is registered before launch returns, and fixes are collected on
        // this (main) thread as the looper delivers them.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            AndroidLocationProvider(app).locations.collect { samples += it }
        }
        // Finds whichever provider the code subscribed to instead of assuming one; single fails if
        // it listened on none or on several.
        val provider = locationManager.allProviders.single { manager.getLocationUpdateListeners(it).isNotEmpty() }
        manager.simulateLocation(provider, Location(provider).apply {
            latitude = 48.1
            longitude = 11.5
            time = 1_000L
            speed = 12f
            accuracy = 4f
        })
        // Running the main looper delivers the simulated fix to the registered listener.
        shadowOf(Looper.getMainLooper()).idle()

        // Speed and accuracy arrive as doubles, and the fifth field is null because the simulated
        // fix set no value for it.
        assertEquals(listOf(LocationSample(48.1, 11.5, 1_000L, 12.0, null, 4.0)), samples)
        job.cancel()
        // Cancelling the collecting job must unregister the listener, leaving the provider's
        // listener list empty.
        assertTrue(manager.getLocationUpdateListeners(provider).isEmpty())
    }
}
