/*
 * Converts TerritoryInfo to and from a byte buffer as eleven fields in fixed order: four strings,
 * four doubles, an unsigned long, a string and a boolean. read builds the object from positional
 * constructor arguments, write emits the same sequence, and allocationSize adds up the per-field
 * sizes, so all three must change together.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeTerritoryInfo : FfiConverterRustBuffer<TerritoryInfo> {
    override fun read(buf: ByteBuffer): TerritoryInfo {
        // Neighbouring arguments share types, four strings then four doubles, so a reordering
        // still compiles but silently moves values between fields.
        return TerritoryInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: TerritoryInfo): ULong = (
            FfiConverterString.allocationSize(value.`territoryId`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterString.allocationSize(value.`version`) +
            FfiConverterString.allocationSize(value.`dataTimestamp`) +
            FfiConverterDouble.allocationSize(value.`west`) +
            FfiConverterDouble.allocationSize(value.`south`) +
            FfiConverterDouble.allocationSize(value.`east`) +
            FfiConverterDouble.allocationSize(value.`north`) +
            FfiConverterULong.allocationSize(value.`totalBytes`) +
            FfiConverterString.allocationSize(value.`path`) +
            FfiConverterBoolean.allocationSize(value.`active`)
    )

    override fun write(value: TerritoryInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`territoryId`, buf)
        FfiConverterString.write(value.`displayName`, buf)
        FfiConverterString.write(value.`version`, buf)
        FfiConverterString.write(value.`dataTimestamp`, buf)
        // Bounds are written as west, south, east, north, and read expects this same order.
        FfiConverterDouble.write(value.`west`, buf)
        FfiConverterDouble.write(value.`south`, buf)
        FfiConverterDouble.write(value.`east`, buf)
        FfiConverterDouble.write(value.`north`, buf)
        FfiConverterULong.write(value.`totalBytes`, buf)
        FfiConverterString.write(value.`path`, buf)
        FfiConverterBoolean.write(value.`active`, buf)
    }
}
