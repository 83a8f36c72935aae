/*
 * Converts Place values to and from a byte buffer by passing each field to its own converter in
 * one fixed sequence. read, allocationSize and write must agree on that sequence and on the
 * converter used for each field. allocationSize returns the byte count that write fills, so
 * callers can size the buffer first.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Serialises [Place] field by field, in declaration order.
 */
public object FfiConverterTypePlace : FfiConverterRustBuffer<Place> {
    override fun read(buf: ByteBuffer): Place {
        // Kotlin evaluates named arguments in the order they are written here, so each read takes
        // its field from the buffer in exactly this sequence.
        return Place(
            id = FfiConverterString.read(buf),
            kind = FfiConverterTypePlaceKind.read(buf),
            name = FfiConverterString.read(buf),
            housenumber = FfiConverterOptionalString.read(buf),
            street = FfiConverterOptionalString.read(buf),
            locality = FfiConverterOptionalString.read(buf),
            region = FfiConverterOptionalString.read(buf),
            postcode = FfiConverterOptionalString.read(buf),
            countryCode = FfiConverterString.read(buf),
            lat = FfiConverterDouble.read(buf),
            lon = FfiConverterDouble.read(buf),
            categories = FfiConverterSequenceString.read(buf),
            importance = FfiConverterFloat.read(buf),
            distanceM = FfiConverterOptionalDouble.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own size; the strings, optional strings and category
     * list make it vary with the value.
     */
    override fun allocationSize(value: Place) = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterTypePlaceKind.allocationSize(value.kind) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterOptionalString.allocationSize(value.housenumber) +
            FfiConverterOptionalString.allocationSize(value.street) +
            FfiConverterOptionalString.allocationSize(value.locality) +
            FfiConverterOptionalString.allocationSize(value.region) +
            FfiConverterOptionalString.allocationSize(value.postcode) +
            FfiConverterString.allocationSize(value.countryCode) +
            FfiConverterDouble.allocationSize(value.lat) +
            FfiConverterDouble.allocationSize(value.lon) +
            FfiConverterSequenceString.allocationSize(value.categories) +
            FfiConverterFloat.allocationSize(value.importance) +
            FfiConverterOptionalDouble.allocationSize(value.distanceM)
    )

    /**
     * Adding, removing or reordering a field here needs the same change in read and
     * allocationSize, or later fields are decoded from the wrong bytes.
     */
    override fun write(value: Place, buf: ByteBuffer) {
            FfiConverterString.write(value.id, buf)
            // The kind goes through FfiConverterTypePlaceKind, so it takes that converter's
            // four-byte tag.
            FfiConverterTypePlaceKind.write(value.kind, buf)
            FfiConverterString.write(value.name, buf)
            FfiConverterOptionalString.write(value.housenumber, buf)
            FfiConverterOptionalString.write(value.street, buf)
            FfiConverterOptionalString.write(value.locality, buf)
            FfiConverterOptionalString.write(value.region, buf)
            FfiConverterOptionalString.write(value.postcode, buf)
            FfiConverterString.write(value.countryCode, buf)
            FfiConverterDouble.write(value.lat, buf)
            FfiConverterDouble.write(value.lon, buf)
            FfiConverterSequenceString.write(value.categories, buf)
            FfiConverterFloat.write(value.importance, buf)
            FfiConverterOptionalDouble.write(value.distanceM, buf)
    }
}
