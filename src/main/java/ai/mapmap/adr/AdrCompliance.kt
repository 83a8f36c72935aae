package ai.mapmap.adr

import uniffi.mapmap.AdrDecision
import uniffi.mapmap.AdrProfile
import uniffi.mapmap.AdrTunnelCategory

/** ADR transport-category and tunnel-restriction checks on the device. No network. */
public object AdrCompliance {
    /**
     * Can a vehicle with [profile] pass a tunnel of [category]?
     */
    public fun checkTunnel(profile: AdrProfile, category: AdrTunnelCategory): AdrDecision =
        uniffi.mapmap.checkTunnel(profile, category)

    /** Tunnel categories a vehicle with [profile] must avoid entirely. */
    public fun forbiddenCategories(profile: AdrProfile): List<AdrTunnelCategory> =
        uniffi.mapmap.forbiddenCategories(profile)

    /** `true` if [profile] is barred from at least one tunnel category. */
    public fun isTunnelRestricted(profile: AdrProfile): Boolean =
        forbiddenCategories(profile).isNotEmpty()

    /**
     * Sanity-check a vehicle [profile] before relying on it for compliance — purely local.
     * Returns human-readable problems, empty when sound. Catches non-finite or non-positive
     * dimensions or mass, an axle load heavier than the gross weight, a zero axle count, or a
     * tunnel code set without `hazmat`.
     */
    public fun validateProfile(profile: AdrProfile): List<String> {
        // Every check runs and adds its own message, so the caller sees all problems in one pass
        // instead of fixing them one at a time.
        val problems = mutableListOf<String>()
        if (!profile.heightM.isFinite() || profile.heightM <= 0.0) {
            problems.add("height must be a positive number of metres, got ${profile.heightM}")
        }
        if (!profile.widthM.isFinite() || profile.widthM <= 0.0) {
            problems.add("width must be a positive number of metres, got ${profile.widthM}")
        }
        if (!profile.lengthM.isFinite() || profile.lengthM <= 0.0) {
            problems.add("length must be a positive number of metres, got ${profile.lengthM}")
        }
        if (!profile.grossWeightT.isFinite() || profile.grossWeightT <= 0.0) {
            problems.add("gross weight must be a positive number of tonnes, got ${profile.grossWeightT}")
        }
        // A null axle load skips both checks. The comparison runs only for a finite gross weight,
        // so a bad gross weight is reported once and not again here.
        profile.axleLoadT?.let { axle ->
            if (!axle.isFinite() || axle <= 0.0) {
                problems.add("axle load must be a positive number of tonnes, got $axle")
            } else if (profile.grossWeightT.isFinite() && axle > profile.grossWeightT) {
                problems.add("axle load ($axle t) cannot exceed gross weight (${profile.grossWeightT} t)")
            }
        }
        // The count is unsigned, so zero is the only value rejected. Null means unset and passes.
        profile.axleCount?.let { axles ->
            if (axles == 0u) problems.add("axle count cannot be zero")
        }
        // This is the only check that ties two fields together.
        if (profile.tunnelCode != null && !profile.hazmat) {
            problems.add("a tunnel restriction code was set but hazmat is false; set hazmat = true")
        }
        return problems
    }
}
