/*
 * Declares five tunnel categories, A to E, and their ordinals follow this order.
 */
package uniffi.mapmap

enum class AdrTunnelCategory {
    A,
    B,
    C,
    D,
    E;
    companion object
}
