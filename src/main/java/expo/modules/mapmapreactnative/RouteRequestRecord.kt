/*
 * Expo record holding a route request's origin, destination, profile (default "car") and optional
 * alternatives count.
 */
package expo.modules.mapmapreactnative

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class RouteRequestRecord : Record {
  @Field var origin: LatLngRecord = LatLngRecord()
  @Field var destination: LatLngRecord = LatLngRecord()
  @Field var profile: String = "car"
  @Field var alternatives: Int? = null
}
