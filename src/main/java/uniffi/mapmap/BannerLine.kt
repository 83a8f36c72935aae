package uniffi.mapmap

/**
 * One line of a visual banner, with the maneuver it shows, exit numbers and lanes.
 */
data class BannerLine (
    var `text`: kotlin.String, 
    var `maneuverType`: kotlin.String?, 
    var `maneuverModifier`: kotlin.String?, 
    var `roundaboutExitDegrees`: kotlin.UShort?, 
    var `exitNumbers`: List<kotlin.String>, 
    var `lanes`: List<LaneGuidance>
) {
    companion object
}
