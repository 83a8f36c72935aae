/*
 * Declares an empty singleton object with no members or behavior.
 */
package uniffi.mapmap

object UniffiWithHandle
