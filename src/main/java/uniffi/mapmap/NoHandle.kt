/*
 * Declares a memberless singleton object that serves as one shared marker value.
 */
package uniffi.mapmap

object NoHandle
