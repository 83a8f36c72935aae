/*
 * Converts a ProbeBatch to and from a byte buffer by passing each of its seven fields, in turn, to
 * that field's own converter. The fields are a UInt format value, three optional strings, two
 * sequences and an optional OD record. read, write and allocationSize all walk the fields in one
 * fixed order, so read can only decode bytes that write laid out.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeProbeBatch: FfiConverterRustBuffer<ProbeBatch> {
    override fun read(buf: ByteBuffer): ProbeBatch {
        // The arguments are positional, so they must match the ProbeBatch constructor order and
        // the write order below. If two of the optional strings were swapped, the code would still
        // compile but would silently exchange territory, vehicleClass or routeRef.
        return ProbeBatch(
            FfiConverterUInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceTypeSegmentAggregate.read(buf),
            FfiConverterSequenceTypeProbeEvent.read(buf),
            FfiConverterOptionalTypeOdRecord.read(buf),
        )
    }

    override fun allocationSize(value: ProbeBatch): ULong {
        return (
            FfiConverterUInt.allocationSize(value.`probeFormat`) +
            FfiConverterOptionalString.allocationSize(value.`territory`) +
            FfiConverterOptionalString.allocationSize(value.`vehicleClass`) +
            FfiConverterOptionalString.allocationSize(value.`routeRef`) +
            FfiConverterSequenceTypeSegmentAggregate.allocationSize(value.`segments`) +
            FfiConverterSequenceTypeProbeEvent.allocationSize(value.`events`) +
            FfiConverterOptionalTypeOdRecord.allocationSize(value.`od`)
        )
    }

    override fun write(value: ProbeBatch, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`probeFormat`, buf)
        FfiConverterOptionalString.write(value.`territory`, buf)
        FfiConverterOptionalString.write(value.`vehicleClass`, buf)
        FfiConverterOptionalString.write(value.`routeRef`, buf)
        FfiConverterSequenceTypeSegmentAggregate.write(value.`segments`, buf)
        FfiConverterSequenceTypeProbeEvent.write(value.`events`, buf)
        FfiConverterOptionalTypeOdRecord.write(value.`od`, buf)
    }
}
