package ai.mapmap.nav

import ai.mapmap.replay.DriveCorpus
import ai.mapmap.replay.DriveFix
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A [LocationProvider] that replays pre-recorded [DriveFix]es.
 *
 * @param corpus the recording to replay.
 * @param timeScale playback speed; 1.0 = real time, 10.0 = 10x, 0 = no delay.
 * @param epochStartMs a time base added to each fix's relative `tMs`.
 */
class ReplayLocationProvider(
    private val corpus: DriveCorpus,
    private val timeScale: Double = 1.0,
    private val epochStartMs: Long = 0L,
) : LocationProvider {

    init {
        // NaN fails the >= comparison and infinity fails isFinite, so both are rejected.
        require(timeScale >= 0.0 && timeScale.isFinite()) {
            "timeScale must be finite and >= 0, got $timeScale"
        }
    }

    override val locations: Flow<LocationSample> = flow {
        // first() throws NoSuchElementException on an empty corpus at collection time; starting
        // from the first fix's own tMs means it is emitted without waiting.
        var prevRelMs = corpus.fixes.first().tMs
        for (fix in corpus.fixes) {
            if (timeScale > 0.0) {
                // Gaps are scaled and truncated: 1000 ms apart at timeScale 10 gives a 100 ms
                // wait; non-increasing tMs gives no wait.
                val waitMs = ((fix.tMs - prevRelMs) / timeScale).toLong()
                if (waitMs > 0) delay(waitMs)
            }
            prevRelMs = fix.tMs
            emit(fix.toSample(epochStartMs))
        }
    }

    companion object {
        /** Map a replay [DriveFix] to a live [LocationSample], shifting
         * its relative time onto the provider's epoch. */
        fun DriveFix.toSample(epochStartMs: Long): LocationSample = LocationSample(
            lat = lat,
            lon = lon,
            timestampMs = tMs + epochStartMs,
            speedMps = speedMps,
            bearingDeg = bearingDeg,
            horizontalAccuracyM = horizontalAccuracyM,
        )
    }
}
