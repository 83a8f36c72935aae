package uniffi.ferrostar

/**
 * Eight modifiers, ordered from U-turn through the right turns and straight to the left turns.
 */
enum class ManeuverModifier {
    U_TURN,
    SHARP_RIGHT,
    RIGHT,
    SLIGHT_RIGHT,
    STRAIGHT,
    SLIGHT_LEFT,
    LEFT,
    SHARP_LEFT;
    companion object
}
