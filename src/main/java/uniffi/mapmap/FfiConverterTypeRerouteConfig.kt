/*
 * Serializes the four fields of a RerouteConfig in one fixed order shared by read, write and
 * allocationSize. The fields are a UInt fix count, two doubles and an enabled flag.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeRerouteConfig: FfiConverterRustBuffer<RerouteConfig> {
    override fun read(buf: ByteBuffer): RerouteConfig {
        // The two doubles are read by position, first minOffrouteDurationS and then
        // minIntervalBetweenReroutesS. Since both have the same type, any mismatch with the write
        // order would swap them silently instead of failing.
        return RerouteConfig(
            FfiConverterUInt.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: RerouteConfig): ULong {
        return (
            FfiConverterUInt.allocationSize(value.`minConsecutiveOffrouteFixes`) +
            FfiConverterDouble.allocationSize(value.`minOffrouteDurationS`) +
            FfiConverterDouble.allocationSize(value.`minIntervalBetweenReroutesS`) +
            FfiConverterBoolean.allocationSize(value.`enabled`)
        )
    }

    override fun write(value: RerouteConfig, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`minConsecutiveOffrouteFixes`, buf)
        FfiConverterDouble.write(value.`minOffrouteDurationS`, buf)
        FfiConverterDouble.write(value.`minIntervalBetweenReroutesS`, buf)
        FfiConverterBoolean.write(value.`enabled`, buf)
    }
}
