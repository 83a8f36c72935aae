package expo.modules.mapmapreactnative

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** Guidance options: which route to follow and where positions come from. */
class GuidanceOptionsRecord : Record {
    /**
     * 0 selects the first route when the field is not supplied.
     */
    @Field
    var routeIndex: Int = 0

    @Field
    var source: LocationSourceRecord = LocationSourceRecord()
}
