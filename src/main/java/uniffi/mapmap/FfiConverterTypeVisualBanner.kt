package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * The primary line, the optional secondary and sub lines, then the trigger distance.
 */
public object FfiConverterTypeVisualBanner: FfiConverterRustBuffer<VisualBanner> {
    override fun read(buf: ByteBuffer): VisualBanner {
        return VisualBanner(
            FfiConverterTypeBannerLine.read(buf),
            FfiConverterOptionalTypeBannerLine.read(buf),
            FfiConverterOptionalTypeBannerLine.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: VisualBanner) = (
            FfiConverterTypeBannerLine.allocationSize(value.primary)
            + FfiConverterOptionalTypeBannerLine.allocationSize(value.secondary)
            + FfiConverterOptionalTypeBannerLine.allocationSize(value.sub)
            + FfiConverterDouble.allocationSize(value.triggerDistanceM)
    )

    override fun write(value: VisualBanner, buf: ByteBuffer) {
            FfiConverterTypeBannerLine.write(value.primary, buf)
            FfiConverterOptionalTypeBannerLine.write(value.secondary, buf)
            FfiConverterOptionalTypeBannerLine.write(value.sub, buf)
            FfiConverterDouble.write(value.triggerDistanceM, buf)
    }
}
