package uniffi.mapmap

/** What a [Place] denotes. */
enum class PlaceKind {
    
    /** An address. */
    ADDRESS,
    /** A street / road. */
    STREET,
    /** A settlement or admin area. */
    LOCALITY,
    /** A named point of interest. */
    POI,
    /** A postcode-only result. */
    POSTCODE;
    /**
     * Left empty so extension functions can be declared on PlaceKind.Companion.
     */
    companion object
}
