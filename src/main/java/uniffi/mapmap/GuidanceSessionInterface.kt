/*
 * Declares the operations GuidanceSession implements; advancing a step and feeding a location both
 * return a GuidanceUpdate.
 */
package uniffi.mapmap

interface GuidanceSessionInterface {
    
    fun `advanceToNextStep`(): GuidanceUpdate
    
    fun `totalSteps`(): kotlin.UInt
    
    /**
     * The last three arguments may be null; GuidanceSession lowers them as optional doubles.
     */
    fun `updateLocation`(`lat`: kotlin.Double, `lon`: kotlin.Double, `timestampMs`: kotlin.Long, `speedMps`: kotlin.Double?, `courseDeg`: kotlin.Double?, `horizontalAccuracyM`: kotlin.Double?): GuidanceUpdate
    
    companion object
}
