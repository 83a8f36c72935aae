/*
 * Reads and writes a SerializableNavState as its trip state followed directly by its step advance
 * condition, with no tag or prefix. Its size is the sum of those two parts.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSerializableNavState : FfiConverterRustBuffer<SerializableNavState> {
    override fun read(buf: ByteBuffer) =
        SerializableNavState(
            FfiConverterTypeTripState.read(buf),
            FfiConverterTypeSerializableStepAdvanceCondition.read(buf),
        )

    override fun allocationSize(value: SerializableNavState) =
        (
            FfiConverterTypeTripState.allocationSize(value.tripState) +
                FfiConverterTypeSerializableStepAdvanceCondition.allocationSize(value.stepAdvanceCondition)
        )

    override fun write(
        value: SerializableNavState,
        buf: ByteBuffer,
    ) {
        // The trip state goes first to match the argument order in read.
        FfiConverterTypeTripState.write(value.tripState, buf)
        FfiConverterTypeSerializableStepAdvanceCondition.write(value.stepAdvanceCondition, buf)
    }
}
