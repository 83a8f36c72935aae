/*
 * Three severity levels that a navigating update attaches to its instruction.
 */
package uniffi.mapmap

enum class InstructionSeverity {
    INFO,
    WARNING,
    CRITICAL;

    companion object
}
