package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * The updated territory, the version it replaced, then the layer and byte counts.
 */
public object FfiConverterTypeUpdateResult: FfiConverterRustBuffer<UpdateResult> {
    override fun read(buf: ByteBuffer): UpdateResult {
        return UpdateResult(
            FfiConverterTypeTerritoryInfo.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: UpdateResult) = (
            FfiConverterTypeTerritoryInfo.allocationSize(value.territory)
            + FfiConverterString.allocationSize(value.previousVersion)
            + FfiConverterUInt.allocationSize(value.layersFetched)
            + FfiConverterULong.allocationSize(value.bytesDownloaded)
    )

    override fun write(value: UpdateResult, buf: ByteBuffer) {
            FfiConverterTypeTerritoryInfo.write(value.territory, buf)
            FfiConverterString.write(value.previousVersion, buf)
            FfiConverterUInt.write(value.layersFetched, buf)
            FfiConverterULong.write(value.bytesDownloaded, buf)
    }
}
