package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * The changed layers, then their total size.
 */
public object FfiConverterTypeUpdatePlan: FfiConverterRustBuffer<UpdatePlan> {
    override fun read(buf: ByteBuffer): UpdatePlan {
        return UpdatePlan(
            FfiConverterSequenceTypeChangedLayer.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: UpdatePlan) = (
            FfiConverterSequenceTypeChangedLayer.allocationSize(value.changed)
            + FfiConverterULong.allocationSize(value.totalBytes)
    )

    override fun write(value: UpdatePlan, buf: ByteBuffer) {
            FfiConverterSequenceTypeChangedLayer.write(value.changed, buf)
            FfiConverterULong.write(value.totalBytes, buf)
    }
}
