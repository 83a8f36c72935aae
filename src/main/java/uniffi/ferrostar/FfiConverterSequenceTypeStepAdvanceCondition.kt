/*
 * Converts a list of StepAdvanceCondition to and from buffer bytes. AllocationSize predicts the
 * bytes write will use, and read walks the same layout: a 4-byte count, then elements handled by
 * FfiConverterTypeStepAdvanceCondition.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeStepAdvanceCondition: FfiConverterRustBuffer<List<StepAdvanceCondition>> {
    override fun read(buf: ByteBuffer): List<StepAdvanceCondition> {
        val len = buf.getInt()
        return List<StepAdvanceCondition>(len) {
            FfiConverterTypeStepAdvanceCondition.read(buf)
        }
    }

    override fun allocationSize(value: List<StepAdvanceCondition>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeStepAdvanceCondition.allocationSize(it) }.sum()
        // For three elements of 8 bytes each, this gives 4 + 24 = 28.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<StepAdvanceCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeStepAdvanceCondition.write(it, buf)
        }
    }
}
