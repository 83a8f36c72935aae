/*
 * Declares tunnel codes from NO_CODE to E, and their ordinals follow this order.
 */
package uniffi.mapmap

enum class AdrTunnelCode {
    NO_CODE,
    B,
    B1000C,
    BD,
    BE,
    C,
    C5000D,
    CD,
    CE,
    D,
    DE,
    E;
    companion object
}
