// Stand-in for missing declarations of the outside navigation library's generated bindings:
// the enums, sealed classes and errors the vendored files in src/main/java/uniffi/ferrostar/ use,
// variants and fields taken from their converters' tags and reads. Only the members those files
// use are here; the native library behind them is absent and is not rebuilt.
//
// Enum constants come from no converter (they read by position). Those below are named only where
// the name or the routing service's public API sets them; the others are left without constants,
// so reading one of them fails as an invalid enum value.
package uniffi.ferrostar

enum class DrivingSide { LEFT, RIGHT }

enum class GraphHopperVoiceUnits { METRIC, IMPERIAL }

enum class ValhallaWaypointPreferredSide { SAME, OPPOSITE, EITHER }

enum class ValhallaRoadClass { MOTORWAY, TRUNK, PRIMARY, SECONDARY, TERTIARY, UNCLASSIFIED, RESIDENTIAL, SERVICE_OTHER }

enum class Impact

enum class BlockedLane

enum class Congestion

enum class TripState

enum class DeviationKind

enum class DeviationCalculationPolicy

enum class CourseFiltering

enum class WaypointAdvanceMode

object FfiConverterTypeBlockedLane : FfiConverterEnum<BlockedLane>(BlockedLane.entries)
object FfiConverterTypeCongestion : FfiConverterEnum<Congestion>(Congestion.entries)
object FfiConverterTypeTripState : FfiConverterEnum<TripState>(TripState.entries)
object FfiConverterTypeDeviationKind : FfiConverterEnum<DeviationKind>(DeviationKind.entries)
object FfiConverterTypeDeviationCalculationPolicy : FfiConverterEnum<DeviationCalculationPolicy>(DeviationCalculationPolicy.entries)
object FfiConverterTypeCourseFiltering : FfiConverterEnum<CourseFiltering>(CourseFiltering.entries)
object FfiConverterTypeWaypointAdvanceMode : FfiConverterEnum<WaypointAdvanceMode>(WaypointAdvanceMode.entries)

sealed class RouteDeviation {
    object NoDeviation : RouteDeviation()

    data class Deviation(val kind: DeviationKind) : RouteDeviation()
}

sealed class RouteDeviationTracking {
    object None : RouteDeviationTracking()

    data class StaticThreshold(val minimumHorizontalAccuracy: UShort, val maxAcceptableDeviation: Double) : RouteDeviationTracking()

    data class Custom(val detector: RouteDeviationDetector) : RouteDeviationTracking()
}

sealed class RouteRequest {
    /**
     * HttpPost is a plain class here, so equals and hashCode go by identity. UniFFI generates each
     * variant that has fields as a data class, whose equality compares the fields.
     */
    class HttpPost(val url: String, val headers: Map<String, String>, val body: ByteArray) : RouteRequest()

    data class HttpGet(val url: String, val headers: Map<String, String>) : RouteRequest()
}

sealed class NavigationRecordingEventData {
    data class StateUpdate(val tripState: TripState, val stepAdvanceCondition: SerializableStepAdvanceCondition) :
        NavigationRecordingEventData()

    data class RouteUpdate(val route: Route) : NavigationRecordingEventData()
}

sealed class SerializableStepAdvanceCondition {
    object Manual : SerializableStepAdvanceCondition()

    data class DistanceToEndOfStep(val distance: UShort, val minimumHorizontalAccuracy: UShort) : SerializableStepAdvanceCondition()

    data class DistanceFromStep(
        val distance: UShort,
        val minimumHorizontalAccuracy: UShort,
        val calculationPolicy: DeviationCalculationPolicy,
    ) : SerializableStepAdvanceCondition()

    data class DistanceEntryExit(
        val distanceToEndOfStep: UShort,
        val distanceAfterEndStep: UShort,
        val minimumHorizontalAccuracy: UShort,
        val hasReachedEndOfCurrentStep: Boolean,
    ) : SerializableStepAdvanceCondition()

    data class DistanceEntryAndSnappedExit(
        val distanceToEndOfStep: UShort,
        val distanceAfterEndStep: UShort,
        val minimumHorizontalAccuracy: UShort,
        val hasReachedEndOfCurrentStep: Boolean,
    ) : SerializableStepAdvanceCondition()

    data class OrAdvanceConditions(val conditions: List<SerializableStepAdvanceCondition>) : SerializableStepAdvanceCondition()

    data class AndAdvanceConditions(val conditions: List<SerializableStepAdvanceCondition>) : SerializableStepAdvanceCondition()
}

/**
 * The variants here pass no message to Exception, so message is null. UniFFI's generated error
 * variants override message with text built from their fields.
 */
sealed class ParsingException : Exception() {
    class InvalidRouteObject(val error: String) : ParsingException()

    class InvalidGeometry(val error: String) : ParsingException()

    class MalformedAnnotations(val error: String) : ParsingException()

    class InvalidStatusCode(val code: String, val description: String?) : ParsingException()

    class UnknownParsingException : ParsingException()

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ParsingException> {
        override fun lift(error_buf: RustBuffer.ByValue): ParsingException = FfiConverterTypeParsingError.lift(error_buf)
    }
}

sealed class RoutingRequestGenerationException : Exception() {
    class NotEnoughWaypoints : RoutingRequestGenerationException()

    class JsonException : RoutingRequestGenerationException()

    class UnknownRequestGenerationException : RoutingRequestGenerationException()

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoutingRequestGenerationException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoutingRequestGenerationException =
            FfiConverterTypeRoutingRequestGenerationError.lift(error_buf)
    }
}

sealed class RecordingException : Exception() {
    class SerializationException(val error: String) : RecordingException()

    class RecordingNotEnabled : RecordingException()
}

sealed class SimulationException : Exception() {
    class PolylineException(val error: String) : SimulationException()

    class NotEnoughPoints : SimulationException()
}

sealed class ModelException : Exception() {
    class PolylineGenerationException(val error: String) : ModelException()
}
