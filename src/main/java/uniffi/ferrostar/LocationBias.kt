package uniffi.ferrostar

/**
 * Represents the bias to apply to location movement
 */
sealed class LocationBias {
    /**
     * No location biasing
     */
    object None : LocationBias()
    /**
     * None is a singleton, so match it with == or is. Left, Right and Random are data classes
     * compared by their v1 amount.
     */
    data class Left(
        /**
         * Amount of left bias
         */
        
        val v1: kotlin.Double
        ) : LocationBias() {
        companion object
    }
    data class Right(
        /**
         * Amount of right bias
         */
        
        val v1: kotlin.Double
        ) : LocationBias() {
        companion object
    }
    
    /**
     * Generates randomness in the location updates.
     */
    data class Random(
        /**
         * The randomness amount.
         */
        
        val v1: kotlin.Double
        ) : LocationBias() {
        companion object
    }

    companion object
}
