package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeLocationBias : FfiConverterRustBuffer<LocationBias>{
    override fun read(buf: ByteBuffer): LocationBias {
        // Tags are fixed by hand here, not taken from ordinals. Left, Right and Random are
        // followed by one Double; None has nothing after its tag.
        return when(buf.getInt()) {
            1 -> LocationBias.Left(
                FfiConverterDouble.read(buf),
                )
            2 -> LocationBias.Right(
                FfiConverterDouble.read(buf),
                )
            3 -> LocationBias.Random(
                FfiConverterDouble.read(buf),
                )
            // None carries no payload, so nothing more is read for it.
            4 -> LocationBias.None
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each size is the 4-byte tag plus its payload. For example, Left(2.5) takes 4 plus the
     * Double's size, while None takes just 4.
     */
    override fun allocationSize(value: LocationBias) = when(value) {
        is LocationBias.Left -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterDouble.allocationSize(value.v1)
            )
        }
        is LocationBias.Right -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterDouble.allocationSize(value.v1)
            )
        }
        is LocationBias.Random -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterDouble.allocationSize(value.v1)
            )
        }
        is LocationBias.None -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    /**
     * Each tag written here must equal the one read maps back to the same variant. If they differ,
     * values come back as a different variant.
     */
    override fun write(value: LocationBias, buf: ByteBuffer) {
        when(value) {
            is LocationBias.Left -> {
                buf.putInt(1)
                FfiConverterDouble.write(value.v1, buf)
                Unit
            }
            is LocationBias.Right -> {
                buf.putInt(2)
                FfiConverterDouble.write(value.v1, buf)
                Unit
            }
            is LocationBias.Random -> {
                buf.putInt(3)
                FfiConverterDouble.write(value.v1, buf)
                Unit
            }
            is LocationBias.None -> {
                buf.putInt(4)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
