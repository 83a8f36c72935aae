package uniffi.mapmap

// The layers that changed and the total number of bytes they take.
data class UpdatePlan(
    var changed: List<ChangedLayer>, 
    var totalBytes: kotlin.ULong
) {
    /**
     * Empty companion object, so extension functions can be declared on UpdatePlan.Companion.
     */
    companion object
}
