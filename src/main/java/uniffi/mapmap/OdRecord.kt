package uniffi.mapmap

/**
 * A trip origin/destination record: origin cell, destination cell and a
 * departure bucket.
 */
data class OdRecord (
    var `originCell`: kotlin.String, 
    var `destCell`: kotlin.String, 
    var `departBucket`: kotlin.String
) {
    /**
     * Left empty so extension functions can be declared on OdRecord.Companion.
     */
    companion object
}
