package expo.modules.mapmapreactnative

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Params record for a guidance location source, as one tagged object
 * (`kind: "live" | "replay"`).
 */
class LocationSourceRecord : Record {
    /** `"live"` (device location) or `"replay"` (recorded `.drive.jsonl` corpus). */
    @Field
    var kind: String = "live"

    /** Replay only: path to the `.drive.jsonl` corpus file. */
    @Field
    var corpusPath: String? = null

    /** Replay only: playback speed; 1.0 when unset. */
    @Field
    var speedMultiplier: Double? = null
}
