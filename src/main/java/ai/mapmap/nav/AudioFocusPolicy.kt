package ai.mapmap.nav

/**
 * Pure decision logic for short advisory (navigation-hint) audio focus, kept separate from the
 * Android text-to-speech and audio-focus plumbing so it can be verified without a device.
 *
 * Focus is requested **once per speech burst** (when an utterance is queued while no focus is
 * held) and only abandoned once **every** outstanding utterance has finished.
 *
 * Utterance ids are tracked in a set (not a counter), so repeated callbacks for one id are not
 * mistaken for separate utterances.
 */
public class AudioFocusPolicy {
    /** `true` once focus has been acquired and not yet abandoned (i.e. there is outstanding speech). */
    public var focusHeld: Boolean = false
        /**
         * Only this policy's methods change it, which keeps it consistent with outstanding.
         */
        private set

    /**
     * Adding an id already present is a no-op, so a twice-queued id needs only one end callback.
     */
    private val outstanding = LinkedHashSet<String>()

    /** Utterances queued and not yet finished — for diagnostics/tests, not used to drive focus. */
    public val outstandingCount: Int get() = outstanding.size

    /**
     * Whether queuing a new utterance should request focus now: `true` exactly when focus is not
     * currently held.
     */
    public fun shouldRequestFocus(): Boolean = !focusHeld

    /**
     * Record a freshly queued [utteranceId]. If the queue was flushed first ([flushedQueue]), forget
     * any older outstanding ids. [granted] tells whether a focus request for this utterance was made
     * and granted; when it is `true`, focus is now considered held. Otherwise [focusHeld] is left
     * as-is.
     */
    public fun onSpeakQueued(utteranceId: String, flushedQueue: Boolean, granted: Boolean?) {
        // Clearing comes before the add so the new id survives the flush.
        if (flushedQueue) outstanding.clear()
        outstanding.add(utteranceId)
        // A null or false grant never clears focus. Focus held from earlier in the burst stays
        // held.
        if (granted == true) focusHeld = true
    }

    /**
     * Record that [utteranceId] reached a terminal callback (done or error). Returns `true` exactly
     * when no utterance is outstanding any more *and* focus was held — i.e. the whole speech burst
     * is over and focus should now be abandoned.
     */
    public fun onUtteranceEnded(utteranceId: String?): Boolean {
        // A null id may be passed. The set never holds null, so that removes nothing,
        // but the emptiness check still runs.
        outstanding.remove(utteranceId)
        // focusHeld is cleared here, so a burst reports true once. A later duplicate end callback
        // returns false.
        return if (outstanding.isEmpty() && focusHeld) {
            focusHeld = false
            true
        } else {
            false
        }
    }

    /**
     * Forget all outstanding speech and clear held focus — for `stop()`/`release()`. Returns whether
     * focus was held before the reset.
     */
    public fun reset(): Boolean {
        outstanding.clear()
        // The value is read before clearing, or reset would always return false.
        val wasHeld = focusHeld
        focusHeld = false
        return wasHeld
    }
}
