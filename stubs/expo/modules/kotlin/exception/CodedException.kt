// Stand-in for the Expo modules API (outside code that cannot be had): the coded exception a
// module throws to reject a JS promise. Only the members this project uses.
package expo.modules.kotlin.exception

/** An exception whose [code] is the code of the rejected JS promise. */
open class CodedException(
    val code: String,
    message: String?,
    cause: Throwable? = null,
) : Exception(message, cause)
