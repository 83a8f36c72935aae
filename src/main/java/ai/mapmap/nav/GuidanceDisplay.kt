package ai.mapmap.nav

import java.util.Locale
import uniffi.mapmap.GuidanceUpdate
import uniffi.mapmap.InstructionSeverity

/**
 * Pure presentation helpers for a [GuidanceUpdate] snapshot — what to show on screen or speak, with
 * no Android dependency.
 */
public object GuidanceDisplay {
    /** The current instruction text to show/speak, or `null` when off-route or arrived. */
    public fun instruction(update: GuidanceUpdate): String? = when (update) {
        is GuidanceUpdate.Navigating -> update.currentInstruction
        is GuidanceUpdate.Arrived -> null
        is GuidanceUpdate.OffRoute -> null
    }

    /**
     * Severity of the current instruction; [InstructionSeverity.INFO] on arrival and
     * [InstructionSeverity.WARNING] when off-route.
     */
    public fun severity(update: GuidanceUpdate): InstructionSeverity = when (update) {
        is GuidanceUpdate.Navigating -> update.severity
        is GuidanceUpdate.Arrived -> InstructionSeverity.INFO
        is GuidanceUpdate.OffRoute -> InstructionSeverity.WARNING
    }

    /**
     * A short human distance: metres below 1 km, one-decimal kilometres above. Throws
     * [IllegalArgumentException] for a negative or non-finite input.
     */
    public fun formatDistance(metres: Double): String = when {
        // NaN fails every `<` test and would reach the km branch as "NaN km", hence the explicit
        // check. Locale.ROOT keeps a `.` decimal separator on any device, so 1234 m gives "1.2
        // km".
        !metres.isFinite() || metres < 0 -> throw IllegalArgumentException("distance must be finite and >= 0")
        // Round metres to the nearest 10 below 100 m.
        metres < 100.0 -> "${(Math.round(metres / 10.0) * 10).toInt()} m"
        // Math.round can push a value onto the next band's boundary. 437 m gives 8.74, rounded to
        // 9, shown as "450 m", but 975 m shows "1000 m", not "1.0 km". Likewise 95 m shows "100
        // m".
        metres < 1000.0 -> "${(Math.round(metres / 50.0) * 50).toInt()} m" // metres to the nearest 50 below 1 km
        else -> String.format(Locale.ROOT, "%.1f km", metres / 1000.0)
    }

    /**
     * One-line summary for a status bar or notification. Navigating also carries the
     * manoeuvre-specific distance and distance remaining; off-route carries the deviation.
     */
    public fun summarise(update: GuidanceUpdate): String = when (update) {
        is GuidanceUpdate.Navigating ->
            "${update.currentInstruction} — ${formatDistance(update.distanceToNextManeuverM)} to manoeuvre, " +
                "${formatDistance(update.distanceRemainingM)} remaining"
        is GuidanceUpdate.Arrived -> "Arrived at destination"
        is GuidanceUpdate.OffRoute -> "Off route by ${formatDistance(update.deviationM)} — recalculating required"
    }
}
