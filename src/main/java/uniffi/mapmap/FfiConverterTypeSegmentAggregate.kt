/*
 * Converts SegmentAggregate to and from a byte buffer as a fixed sequence of seven fields: two
 * unsigned ints, a string, three doubles and an optional double. read, write and allocationSize
 * each walk the fields in the same order, so a change to one must be made in the other two as
 * well.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeSegmentAggregate : FfiConverterRustBuffer<SegmentAggregate> {
    override fun read(buf: ByteBuffer): SegmentAggregate {
        // Arguments are positional, so this read order must match both the constructor's parameter
        // order and the write order below.
        return SegmentAggregate(
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    /**
     * Adds up each field's encoded size, which must equal exactly the bytes that write emits.
     */
    override fun allocationSize(value: SegmentAggregate): ULong = (
            FfiConverterUInt.allocationSize(value.`stepIndex`) +
            FfiConverterString.allocationSize(value.`todBucket`) +
            FfiConverterUInt.allocationSize(value.`observations`) +
            FfiConverterDouble.allocationSize(value.`meanSpeedKmh`) +
            FfiConverterDouble.allocationSize(value.`p85SpeedKmh`) +
            FfiConverterDouble.allocationSize(value.`stoppedS`) +
            FfiConverterOptionalDouble.allocationSize(value.`limitDeltaKmh`)
    )

    override fun write(value: SegmentAggregate, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`stepIndex`, buf)
        FfiConverterString.write(value.`todBucket`, buf)
        FfiConverterUInt.write(value.`observations`, buf)
        FfiConverterDouble.write(value.`meanSpeedKmh`, buf)
        FfiConverterDouble.write(value.`p85SpeedKmh`, buf)
        FfiConverterDouble.write(value.`stoppedS`, buf)
        FfiConverterOptionalDouble.write(value.`limitDeltaKmh`, buf)
    }
}
