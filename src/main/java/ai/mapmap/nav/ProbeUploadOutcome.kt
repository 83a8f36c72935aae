package ai.mapmap.nav

/** Result of one background probe upload attempt. */
enum class ProbeUploadOutcome {
    /**
     * Ordinals follow declaration order, so reordering entries changes their ordinal values.
     */
    ACCEPTED,

    REFUSED,

    NOT_ENABLED,

    REJECTED,

    GAVE_UP,
}
