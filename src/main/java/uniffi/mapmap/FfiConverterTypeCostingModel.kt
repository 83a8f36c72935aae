/*
 * Maps CostingModel constants to and from a 4-byte Int equal to ordinal plus 1, so the wire value
 * follows declaration order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeCostingModel : FfiConverterRustBuffer<CostingModel> {
    override fun read(buf: ByteBuffer): CostingModel = try {
        // Tag 1 selects values()[0]; a tag of 0 or past the last constant indexes out of range and
        // is rethrown below.
        CostingModel.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CostingModel): ULong = 4UL

    override fun write(value: CostingModel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
