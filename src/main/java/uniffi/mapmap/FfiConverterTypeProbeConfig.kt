/*
 * Encodes a ProbeConfig as six scalar fields written back to back, with no tags or length
 * prefixes, so the layout depends only on field order. read rebuilds the config positionally,
 * allocationSize sums the size of each field, and write emits the fields in the same sequence.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeProbeConfig: FfiConverterRustBuffer<ProbeConfig> {
    /**
     * The two Boolean reads bracket the numeric ones: the first is enabled and the last is
     * collectOd. If they were reordered here or in write, the two flags would swap without any
     * decoding error.
     */
    override fun read(buf: ByteBuffer): ProbeConfig {
        return ProbeConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUByte.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ProbeConfig): ULong {
        return (
            FfiConverterBoolean.allocationSize(value.`enabled`) +
            FfiConverterDouble.allocationSize(value.`tripEndSuppressionM`) +
            FfiConverterUInt.allocationSize(value.`minSegmentObservations`) +
            FfiConverterUInt.allocationSize(value.`timeBucketMinutes`) +
            FfiConverterUByte.allocationSize(value.`odCellPrecision`) +
            FfiConverterBoolean.allocationSize(value.`collectOd`)
        )
    }

    override fun write(value: ProbeConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`enabled`, buf)
        FfiConverterDouble.write(value.`tripEndSuppressionM`, buf)
        FfiConverterUInt.write(value.`minSegmentObservations`, buf)
        FfiConverterUInt.write(value.`timeBucketMinutes`, buf)
        FfiConverterUByte.write(value.`odCellPrecision`, buf)
        FfiConverterBoolean.write(value.`collectOd`, buf)
    }
}
