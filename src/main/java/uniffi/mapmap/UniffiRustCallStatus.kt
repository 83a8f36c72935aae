/*
 * Mirrors the native call status as a JNA structure, with FieldOrder fixing code before error_buf
 * in memory; isSuccess, isError and isPanic compare code against the status constants.
 */
package uniffi.mapmap

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField
    var code: Byte = 0

    @JvmField
    var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue : UniffiRustCallStatus(), Structure.ByValue

    val isSuccess: Boolean
        get() = code == UNIFFI_CALL_SUCCESS

    val isError: Boolean
        get() = code == UNIFFI_CALL_ERROR

    val isPanic: Boolean
        get() = code == UNIFFI_CALL_UNEXPECTED_ERROR

    companion object {
        /**
         * Builds the ByValue form, which JNA copies field by field when a status is passed or
         * returned by value.
         */
        fun create(
            code: Byte,
            errorBuf: RustBuffer.ByValue,
        ): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = errorBuf
            return callStatus
        }
    }
}
