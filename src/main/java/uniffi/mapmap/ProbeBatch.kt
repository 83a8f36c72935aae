package uniffi.mapmap

/**
 * One batch upload: a format version, an optional scope (territory, vehicle
 * class, route), the segment aggregates and events, and an optional
 * origin/destination record.
 */
data class ProbeBatch (
    var `probeFormat`: kotlin.UInt, 
    var `territory`: kotlin.String?, 
    var `vehicleClass`: kotlin.String?, 
    var `routeRef`: kotlin.String?, 
    var `segments`: List<SegmentAggregate>, 
    var `events`: List<ProbeEvent>, 
    var `od`: OdRecord?
) {
    /**
     * Left empty for extensions on ProbeBatch.Companion. The segments and events lists may be
     * empty, and od may be null.
     */
    companion object
}
