/*
 * A coded exception that can also be flattened into a code/message map for event payloads. A null
 * message is sent as an empty string.
 */
package expo.modules.mapmapreactnative

import expo.modules.kotlin.exception.CodedException

class BridgeException(
    code: String,
    message: String,
    cause: Throwable? = null,
) : CodedException(code, message, cause) {

    fun toEventMap(): Map<String, Any?> = mapOf(
        "code" to code,
        "message" to message.orEmpty(),
    )
}
