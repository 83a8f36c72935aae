/*
 * The result of a check is either Allowed, or Blocked with a reason string.
 */
package uniffi.mapmap

sealed class AdrDecision {
    object Allowed: AdrDecision()

    data class Blocked(
        val `reason`: kotlin.String) : AdrDecision() {
        companion object
    }

    companion object
}
