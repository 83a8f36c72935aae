package ai.mapmap.nav

import kotlinx.coroutines.flow.Flow

/**
 * Supplies raw [LocationSample]s. The flow is collected until the consumer cancels.
 */
public interface LocationProvider {
    /** Flow of fixes; collection starts updates, cancellation stops them. */
    public val locations: Flow<LocationSample>
}
