// Stand-in for missing declarations of the outside navigation library's generated bindings:
// the records the vendored files in src/main/java/uniffi/ferrostar/ use, fields in the order their
// FfiConverterType* files read them. BoundingBox, Waypoint and UserLocation have no converter
// there; their fields are the ones their names and callers imply, and their converters below are
// this stand-in's own. The native library behind them is absent and is not rebuilt.
package uniffi.ferrostar

import java.nio.ByteBuffer
import java.time.Instant
import java.util.Date
import java.util.UUID

data class GeographicCoordinate(var lat: Double, var lng: Double)

data class Heading(var trueHeading: UShort, var accuracy: UShort, var timestamp: Instant)

data class Speed(var value: Double, var accuracy: Double?)

data class NavState(var tripState: TripState, var stepAdvanceCondition: StepAdvanceCondition)

data class SerializableNavState(var tripState: TripState, var stepAdvanceCondition: SerializableStepAdvanceCondition)

data class NavigationCachingConfig(var cacheIntervalSeconds: Long, var maxAgeSeconds: Long)

data class NavigationControllerConfig(
    var waypointAdvance: WaypointAdvanceMode,
    var stepAdvanceCondition: StepAdvanceCondition,
    var arrivalStepAdvanceCondition: StepAdvanceCondition,
    var routeDeviationTracking: RouteDeviationTracking,
    var snappedLocationCourseFiltering: CourseFiltering,
)

data class NavigationRecordingEvent(var timestamp: Long, var eventData: NavigationRecordingEventData)

data class OsrmWaypointProperties(var name: String?, var distance: Double?)

data class Route(
    var geometry: List<GeographicCoordinate>,
    var bbox: BoundingBox,
    var distance: Double,
    var waypoints: List<Waypoint>,
    var steps: List<RouteStep>,
)

data class RouteStep(
    var geometry: List<GeographicCoordinate>,
    var distance: Double,
    var duration: Double,
    var roadName: String?,
    var exits: List<String>,
    var instruction: String,
    var visualInstructions: List<VisualInstruction>,
    var spokenInstructions: List<SpokenInstruction>,
    var annotations: List<String>?,
    var incidents: List<Incident>,
    var drivingSide: DrivingSide?,
    var roundaboutExitNumber: UByte?,
)

data class SpokenInstruction(var text: String, var ssml: String?, var triggerDistanceBeforeManeuver: Double, var utteranceId: UUID)

data class VisualInstruction(
    var primaryContent: VisualInstructionContent,
    var secondaryContent: VisualInstructionContent?,
    var subContent: VisualInstructionContent?,
    var triggerDistanceBeforeManeuver: Double,
)

data class VisualInstructionContent(
    var text: String,
    var maneuverType: ManeuverType?,
    var maneuverModifier: ManeuverModifier?,
    var roundaboutExitDegrees: UShort?,
    var laneInfo: List<LaneInfo>?,
    var exitNumbers: List<String>,
)

data class Incident(
    var id: String,
    var incidentType: IncidentType,
    var description: String?,
    var longDescription: String?,
    var creationTime: Date?,
    var startTime: Date?,
    var endTime: Date?,
    var impact: Impact?,
    var lanesBlocked: List<BlockedLane>,
    var congestion: Congestion?,
    var closed: Boolean?,
    var geometryIndexStart: ULong,
    var geometryIndexEnd: ULong?,
    var subType: String?,
    var subTypeDescription: String?,
    var iso31661Alpha2: String?,
    var iso31661Alpha3: String?,
    var affectedRoadNames: List<String>,
    var bbox: BoundingBox?,
)

data class ValhallaLocationSearchFilter(
    var excludeTunnel: Boolean?,
    var excludeBridge: Boolean?,
    var excludeTolls: Boolean?,
    var excludeFerry: Boolean?,
    var excludeRamp: Boolean?,
    var excludeClosures: Boolean?,
    var minRoadClass: ValhallaRoadClass?,
    var maxRoadClass: ValhallaRoadClass?,
    var level: Float?,
)

data class ValhallaWaypointProperties(
    var heading: UShort?,
    var headingTolerance: UShort?,
    var minimumReachability: UShort?,
    var radius: UShort?,
    var preferredSide: ValhallaWaypointPreferredSide?,
    var displayCoordinate: GeographicCoordinate?,
    var searchCutoff: UInt?,
    var nodeSnapTolerance: UShort?,
    var streetSideTolerance: UShort?,
    var streetSideMaxDistance: UShort?,
    var streetSideCutoff: ValhallaRoadClass?,
    var searchFilter: ValhallaLocationSearchFilter?,
    var allowUturns: Boolean?,
)

/** South-west and north-east corners. */
data class BoundingBox(var sw: GeographicCoordinate, var ne: GeographicCoordinate)

data class Waypoint(var coordinate: GeographicCoordinate)

/** horizontalAccuracy is what the step conditions' minimumHorizontalAccuracy is held against. */
data class UserLocation(var coordinates: GeographicCoordinate, var horizontalAccuracy: Double, var timestamp: Instant)

object FfiConverterTypeBoundingBox : FfiConverterRustBuffer<BoundingBox> {
    override fun read(buf: ByteBuffer) =
        BoundingBox(FfiConverterTypeGeographicCoordinate.read(buf), FfiConverterTypeGeographicCoordinate.read(buf))

    override fun allocationSize(value: BoundingBox) =
        FfiConverterTypeGeographicCoordinate.allocationSize(value.sw) + FfiConverterTypeGeographicCoordinate.allocationSize(value.ne)

    override fun write(value: BoundingBox, buf: ByteBuffer) {
        FfiConverterTypeGeographicCoordinate.write(value.sw, buf)
        FfiConverterTypeGeographicCoordinate.write(value.ne, buf)
    }
}

/**
 * ferrostar's Waypoint also carries a kind, break or via. This converter writes the coordinate
 * alone, so its bytes do not follow the library's layout.
 */
object FfiConverterTypeWaypoint : FfiConverterRustBuffer<Waypoint> {
    override fun read(buf: ByteBuffer) = Waypoint(FfiConverterTypeGeographicCoordinate.read(buf))

    override fun allocationSize(value: Waypoint) = FfiConverterTypeGeographicCoordinate.allocationSize(value.coordinate)

    override fun write(value: Waypoint, buf: ByteBuffer) = FfiConverterTypeGeographicCoordinate.write(value.coordinate, buf)
}

/**
 * ferrostar's UserLocation also carries an optional course over ground and speed. This record and
 * converter leave those out, so the bytes written here do not follow the library's layout.
 */
object FfiConverterTypeUserLocation : FfiConverterRustBuffer<UserLocation> {
    override fun read(buf: ByteBuffer) =
        UserLocation(FfiConverterTypeGeographicCoordinate.read(buf), FfiConverterDouble.read(buf), FfiConverterTimestamp.read(buf))

    override fun allocationSize(value: UserLocation) =
        FfiConverterTypeGeographicCoordinate.allocationSize(value.coordinates) +
            FfiConverterDouble.allocationSize(value.horizontalAccuracy) +
            FfiConverterTimestamp.allocationSize(value.timestamp)

    override fun write(value: UserLocation, buf: ByteBuffer) {
        FfiConverterTypeGeographicCoordinate.write(value.coordinates, buf)
        FfiConverterDouble.write(value.horizontalAccuracy, buf)
        FfiConverterTimestamp.write(value.timestamp, buf)
    }
}
