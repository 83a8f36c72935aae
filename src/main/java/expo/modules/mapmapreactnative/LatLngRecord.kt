package expo.modules.mapmapreactnative

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** A position from JS, keyed as the contract's `LatLng` (`latitude`, `longitude`). */
class LatLngRecord : Record {
  @Field var latitude: Double = 0.0
  @Field var longitude: Double = 0.0
}
