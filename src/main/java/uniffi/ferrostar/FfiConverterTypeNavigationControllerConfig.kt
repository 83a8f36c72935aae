/*
 * Serializes a NavigationControllerConfig as five fields in a fixed order: waypoint advance mode,
 * step advance condition, arrival step advance condition, route deviation tracking and
 * snapped-location course filtering. Each field goes through its own type's converter. Read, write
 * and allocationSize must list the fields identically, because the buffer holds no field names or
 * tags between them.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationControllerConfig : FfiConverterRustBuffer<NavigationControllerConfig> {
  /**
   * The second and third arguments share one converter, so reversing them would exchange the step
   * and arrival conditions without raising any error.
   */
  override fun read(buf: ByteBuffer): NavigationControllerConfig =
    NavigationControllerConfig(
      FfiConverterTypeWaypointAdvanceMode.read(buf),
      FfiConverterTypeStepAdvanceCondition.read(buf),
      FfiConverterTypeStepAdvanceCondition.read(buf),
      FfiConverterTypeRouteDeviationTracking.read(buf),
      FfiConverterTypeCourseFiltering.read(buf),
    )

  override fun allocationSize(value: NavigationControllerConfig) =
    (
      FfiConverterTypeWaypointAdvanceMode.allocationSize(value.`waypointAdvance`) +
        FfiConverterTypeStepAdvanceCondition.allocationSize(value.`stepAdvanceCondition`) +
        FfiConverterTypeStepAdvanceCondition.allocationSize(value.`arrivalStepAdvanceCondition`) +
        FfiConverterTypeRouteDeviationTracking.allocationSize(value.`routeDeviationTracking`) +
        FfiConverterTypeCourseFiltering.allocationSize(value.`snappedLocationCourseFiltering`)
    )

  override fun write(
    value: NavigationControllerConfig,
    buf: ByteBuffer,
  ) {
    FfiConverterTypeWaypointAdvanceMode.write(value.`waypointAdvance`, buf)
    FfiConverterTypeStepAdvanceCondition.write(value.`stepAdvanceCondition`, buf)
    FfiConverterTypeStepAdvanceCondition.write(value.`arrivalStepAdvanceCondition`, buf)
    FfiConverterTypeRouteDeviationTracking.write(value.`routeDeviationTracking`, buf)
    FfiConverterTypeCourseFiltering.write(value.`snappedLocationCourseFiltering`, buf)
  }
}
