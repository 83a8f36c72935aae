package ai.mapmap.nav

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.future.asCompletableFuture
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
    fun deliversAFixPushedThroughTheLocationManagerAndStopsUpdatesAfterwards() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))

        @Suppress("OPT_IN_USAGE")
        val fix = GlobalScope.async(Dispatchers.IO) { AndroidLocationProvider(app).locations.first() }.asCompletableFuture()
        var provider: String? = null
        while (provider == null) {
            provider = app.getSystemService(LocationManager::class.java).allProviders
                .firstOrNull { manager.getLocationUpdateListeners(it).isNotEmpty() }
        }
        manager.simulateLocation(provider, Location(provider).apply {
            latitude = 48.1
            longitude = 11.5
            time = 1_000L
            speed = 12f
            accuracy = 4f
        })
        shadowOf(Looper.getMainLooper()).idle()

        val sample = fix.get(5, TimeUnit.SECONDS)
        assertEquals(LocationSample(48.1, 11.5, 1_000L, 12.0, null, 4.0), sample)
        // Collection ended with first(): the listener is removed.
        repeat(500) { if (manager.getLocationUpdateListeners(provider).isNotEmpty()) Thread.sleep(10) }
        assertTrue(manager.getLocationUpdateListeners(provider).isEmpty())
    }
}
