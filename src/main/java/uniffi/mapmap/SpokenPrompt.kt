/*
 * One ready voice prompt with plain text, optional SSML and trigger distance.
 */
package uniffi.mapmap

/** 一条已就绪的播报指令。 */
data class SpokenPrompt(
    var text: String,
    /** SSML 文本，可为 null */
    var ssml: String?,
    var triggerDistanceM: Double,
    var utteranceId: String,
) {
    companion object
}
