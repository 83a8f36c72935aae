package expo.modules.mapmapreactnative

import ai.mapmap.nav.NavigationState
import uniffi.mapmap.GuidanceUpdate
import uniffi.mapmap.LaneGuidance
import uniffi.mapmap.Place
import uniffi.mapmap.RouteManeuver
import uniffi.mapmap.RoutePoint
import uniffi.mapmap.RouteResult
import uniffi.mapmap.VisualBanner

/**
 * Pure projections from the engine's FFI types onto the object-keyed shapes
 * the TS layer expects. Absent optionals are omitted so the TS codec reads
 * `null`.
 */
internal object ContractMapping {

  /**
   * Engine maneuver codes map to contract strings, and any unlisted code becomes "straight". Codes
   * 26 and 27 must stay "roundabout" to match the 26..27 check in roundaboutExitCount.
   */
  fun maneuverType(code: Int): String = when (code) {
    1, 2, 3 -> "depart"
    4, 5, 6 -> "arrive"
    7, 8, 22 -> "straight"
    9 -> "slight-right"
    10 -> "turn-right"
    11 -> "sharp-right"
    12, 13 -> "uturn"
    14 -> "sharp-left"
    15 -> "turn-left"
    16 -> "slight-left"
    17, 18, 19 -> "on-ramp"
    20, 21 -> "off-ramp"
    23 -> "fork-right"
    24 -> "fork-left"
    25 -> "merge"
    26, 27 -> "roundabout"
    28, 29 -> "ferry"
    37, 38 -> "merge"
    else -> "straight"
  }

  /** Banner `maneuverType`/`modifier` strings → contract enum. */
  fun bannerManeuverType(type: String?, modifier: String?): String {
    // A "uturn" modifier wins over every type, including "depart" and "arrive".
    if (modifier == "uturn") return "uturn"
    when (type) {
      "depart" -> return "depart"
      "arrive" -> return "arrive"
      "roundabout", "rotary", "roundabout turn", "exit roundabout", "exit rotary" -> return "roundabout"
      "merge" -> return "merge"
      "on ramp" -> return "on-ramp"
      "off ramp" -> return "off-ramp"
      "fork" -> return when (modifier) {
        "left", "slight left", "sharp left" -> "fork-left"
        "right", "slight right", "sharp right" -> "fork-right"
        else -> "straight"
      }
    }
    // Types not listed above, including null, fall through to the modifier.
    return when (modifier) {
      "left" -> "turn-left"
      "slight left" -> "slight-left"
      "sharp left" -> "sharp-left"
      "right" -> "turn-right"
      "slight right" -> "slight-right"
      "sharp right" -> "sharp-right"
      else -> "straight" // straight, "", or any unmapped modifier
    }
  }

  fun latLng(latitude: Double, longitude: Double): Map<String, Any> =
    mapOf("latitude" to latitude, "longitude" to longitude)

  private fun maneuver(m: RouteManeuver, geometry: List<RoutePoint>): Map<String, Any> {
    val entry = mutableMapOf<String, Any>(
      "type" to maneuverType(m.maneuverType.toInt()),
      "instruction" to m.instruction,
      "distanceMeters" to m.distanceM,
    )
    // Position from the maneuver's begin vertex; fall back to the geometry end if
    // the index points past the path.
    val pos = geometry.getOrNull(m.beginShapeIndex.toInt()) ?: geometry.last()
    entry["position"] = latLng(pos.lat, pos.lon)
    m.roundaboutExitCount?.let { entry["roundaboutExit"] = it.toInt() }
    // Several names join into one, e.g. ["A1", "Main St"] -> "A1 / Main St".
    if (m.streetNames.isNotEmpty()) entry["roadName"] = m.streetNames.joinToString(" / ")
    return entry
  }

  /** Project one engine `RouteResult` into a contract `Route`. */
  fun route(index: Int, r: RouteResult): Map<String, Any> = mapOf(
    "index" to index,
    "geometry" to r.geometry.map { latLng(it.lat, it.lon) },
    "distanceMeters" to r.summary.distanceM,
    "durationSeconds" to r.summary.durationS,
    "maneuvers" to r.maneuvers.map { maneuver(it, r.geometry) },
  )

  /** Project the engine `RouteResult` list into a contract `RouteResult`. */
  fun routeResult(routes: List<RouteResult>): Map<String, Any> = mapOf(
    "routes" to routes.mapIndexed { i, r -> route(i, r) },
  )

  /**
   * Project a geocoder `Place` into the contract `SearchResult`: name (with a
   * location fallback for unnamed addresses), a one-line address, the position,
   * and the distance when present.
   */
  fun searchResult(p: Place): Map<String, Any> {
    // Blank parts are dropped, e.g. housenumber "12" and street "Main St" give "12 Main St". If
    // both are blank, the result is "".
    val street = listOfNotNull(
      p.housenumber?.takeIf { it.isNotBlank() },
      p.street?.takeIf { it.isNotBlank() },
    ).joinToString(" ")
    // The first non-blank value wins. If all are blank, the name is "".
    val name = p.name?.takeIf { it.isNotBlank() }
      ?: street.takeIf { it.isNotBlank() }
      ?: p.locality?.takeIf { it.isNotBlank() }
      ?: p.postcode?.takeIf { it.isNotBlank() }
      ?: ""
    // A part equal to the name is left out so it is not repeated. For example, an unnamed place
    // gives name "12 Main St" and the address holds only locality and postcode.
    val addressParts = buildList {
      if (street.isNotBlank() && street != name) add(street)
      p.locality?.takeIf { it.isNotBlank() && it != name }?.let { add(it) }
      p.postcode?.takeIf { it.isNotBlank() && it != name }?.let { add(it) }
    }
    val entry = mutableMapOf<String, Any>(
      "name" to name,
      "address" to addressParts.joinToString(", "),
      "position" to latLng(p.lat, p.lon),
    )
    p.distanceM?.let { entry["distanceMeters"] = it }
    return entry
  }

  /**
   * Project one engine `NavigationState` into the contract `guidanceUpdate` event.
   * `nav` is `NavigationState.update` when it is the navigating variant, else null.
   * `lastNavigating` is the most recent `GuidanceUpdate.Navigating`; used to fill
   * ETA/remaining when `update` is another variant. Progress reads as 0 once arrived.
   */
  fun guidanceEvent(
    st: NavigationState,
    maneuvers: List<RouteManeuver>,
    lastNavigating: GuidanceUpdate.Navigating?,
  ): Map<String, Any> {
    val nav = st.update as? GuidanceUpdate.Navigating
    // Non-navigating updates reuse the last known progress figures.
    val latest = nav ?: lastNavigating

    // Arrival takes precedence over a pending reroute.
    val state = when {
      st.isArrived -> "arrived"
      st.needsReroute -> "rerouting"
      else -> "navigating"
    }

    // The snapped position is preferred over the raw fix. Bearing falls back to the fix, then to
    // 0.
    val snapped = nav?.snapped
    val location = mapOf(
      "latitude" to (snapped?.lat ?: st.fix.lat),
      "longitude" to (snapped?.lon ?: st.fix.lon),
      "bearingDegrees" to (snapped?.courseDeg ?: st.fix.bearingDeg ?: 0.0),
      "speedMps" to (st.fix.speedMps ?: 0.0),
    )

    val arrived = st.isArrived
    // These are 0 once arrived, or before any Navigating update has been seen.
    val distanceToNextManeuverM = if (arrived || latest == null) 0.0 else latest.distanceToNextManeuverM
    val remainingDistanceMeters = if (arrived || latest == null) 0.0 else latest.distanceRemainingM
    val remainingDurationSeconds = if (arrived || latest == null) 0.0 else latest.durationRemainingS
    // The ETA is based on the device clock, e.g. 90.5 s remaining -> now + 90500 ms. With 0
    // remaining, the ETA is now.
    val arrivingAtEpochMs =
      System.currentTimeMillis() + (remainingDurationSeconds * 1000.0).toLong()

    val entry = mutableMapOf<String, Any>(
      "state" to state,
      "location" to location,
      "distanceToManeuverMeters" to distanceToNextManeuverM,
      "remainingDistanceMeters" to remainingDistanceMeters,
      "remainingDurationSeconds" to remainingDurationSeconds,
      "etaEpochMs" to arrivingAtEpochMs.toDouble(),
      "isOffRoute" to (st.update is GuidanceUpdate.OffRoute),
    )
    // The banner comes only from the current Navigating update, never from lastNavigating.
    nav?.visual?.let { entry["banner"] = banner(it, nav.stepIndex.toInt(), maneuvers) }
    return entry
  }

  /** Project a `VisualBanner` into the contract `BannerInstructions`. */
  private fun banner(v: VisualBanner, stepIndex: Int, maneuvers: List<RouteManeuver>): Map<String, Any> {
    val entry = mutableMapOf<String, Any>(
      "primary" to v.primary.text,
      "maneuverType" to bannerManeuverType(v.primary.maneuverType, v.primary.maneuverModifier),
    )
    // A blank secondary is omitted (-> null in TS).
    v.secondary?.takeIf { it.text.isNotBlank() }?.let { entry["secondary"] = it.text }
    // This tests the mapped type, so "rotary" and the "exit ..." types also qualify.
    if (entry["maneuverType"] == "roundabout") {
      roundaboutExitCount(stepIndex, maneuvers)?.let { entry["roundaboutExit"] = it }
    }
    // "then": the second stacked instruction, only when it carries its own maneuver.
    val sub = v.sub
    // The sub is used only when its text is non-blank and it has a maneuver type.
    sub?.takeIf { it.text.isNotBlank() }?.maneuverType?.let { m ->
      entry["thenPrimary"] = sub.text
      entry["thenManeuverType"] = bannerManeuverType(m, sub.maneuverModifier)
    }
    // Lane chips from the banner's lane guidance (the primary's lanes, else the sub's).
    val lanes = v.primary.lanes.takeIf { it.isNotEmpty() } ?: sub?.lanes ?: emptyList()
    val laneEntries = lanes.mapNotNull { lane(it) }
    if (laneEntries.isNotEmpty()) entry["lanes"] = laneEntries
    return entry
  }

  /**
   * Exit count of the first roundabout maneuver at `stepIndex + 1`, else at
   * `stepIndex`. Null when neither is a roundabout or it carries no exit count.
   */
  private fun roundaboutExitCount(stepIndex: Int, maneuvers: List<RouteManeuver>): Int? {
    // The next step is checked first, then the current one. getOrNull skips indices outside the
    // list.
    for (i in listOf(stepIndex + 1, stepIndex)) {
      val m = maneuvers.getOrNull(i) ?: continue
      if (m.maneuverType.toInt() in 26..27) {
        return m.roundaboutExitCount?.toInt()
      }
    }
    return null
  }

  /**
   * Map one `LaneGuidance` to a contract `Lane`: the distinct directions the
   * lane serves (straight ahead is `through`) and whether it is active.
   * Returns null when no mapped direction survives.
   */
  private fun lane(l: LaneGuidance): Map<String, Any>? {
    // "sharp left" and "left" both become "left", and distinct() keeps one. Unknown directions are
    // dropped.
    val directions = l.directions.mapNotNull { dir ->
      when (dir) {
        "none" -> "through" // explicit `none` = straight ahead
        "left" -> "left"
        "right" -> "right"
        "straight" -> "through"
        "uturn" -> "uturn"
        "slight right" -> "slight-right"
        "sharp left" -> "left"
        "slight left" -> "slight-left"
        "sharp right" -> "right"
        else -> null
      }
    }.distinct()
    // A lane with no recognised direction is dropped entirely.
    if (directions.isEmpty()) return null
    return mapOf("directions" to directions, "active" to l.active)
  }
}
