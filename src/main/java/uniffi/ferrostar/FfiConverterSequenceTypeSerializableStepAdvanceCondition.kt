/*
 * Handles a list of SerializableStepAdvanceCondition in a count-then-elements layout. Write puts
 * the size as a 4-byte int and then each element. Read takes the count and decodes that many
 * elements in turn. AllocationSize adds 4 to the element sizes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSerializableStepAdvanceCondition: FfiConverterRustBuffer<List<SerializableStepAdvanceCondition>> {
    override fun read(buf: ByteBuffer): List<SerializableStepAdvanceCondition> {
        val len = buf.getInt()
        // A negative count makes List throw.
        return List<SerializableStepAdvanceCondition>(len) {
            FfiConverterTypeSerializableStepAdvanceCondition.read(buf)
        }
    }

    override fun allocationSize(value: List<SerializableStepAdvanceCondition>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSerializableStepAdvanceCondition.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SerializableStepAdvanceCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSerializableStepAdvanceCondition.write(it, buf)
        }
    }
}
