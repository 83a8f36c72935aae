package ai.mapmap.nav

/**
 * Startup-announcement gate for voice output: announcements arriving before
 * the engine is initialized are deferred (only the latest is kept) and handed
 * back once initialization succeeds.
 *
 * Generic over the announcement representation.
 */
internal class TtsStartup<T>(private val languageTag: String?) {
    private var pending: T? = null

    var ready: Boolean = false
        private set

    /**
     * Queues [announcement] if init hasn't completed yet, replacing any
     * previously deferred one.
     *
     * @return `true` if deferred (the caller must **not** forward it to
     * the engine), `false` once the engine is ready and the caller should
     * forward it immediately.
     */
    fun defer(announcement: T): Boolean {
        if (ready) return false
        // Replaces any earlier deferred announcement, which is then never emitted.
        pending = announcement
        return true
    }

    /**
     * Completes initialization and returns the language to set and the
     * deferred announcement to emit, if any.
     */
    fun onInitSuccess(): InitActions<T> {
        // Set before returning so later defer calls return false and pass straight through.
        ready = true
        val flush = pending
        // Cleared so a repeated onInitSuccess call returns no flush instead of replaying it.
        pending = null
        return InitActions(languageToSet = languageTag, flush = flush)
    }

    data class InitActions<T>(val languageToSet: String?, val flush: T?)
}
