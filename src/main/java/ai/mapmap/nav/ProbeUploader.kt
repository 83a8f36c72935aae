package ai.mapmap.nav

/**
 * Hands a finalized StoryPack JSON body to the background transport.
 */
interface ProbeUploader {
    /** Enqueue `body` for background upload. */
    fun enqueue(body: String)
}
