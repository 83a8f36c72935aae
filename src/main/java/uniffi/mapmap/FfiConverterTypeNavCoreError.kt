package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * Serialises [NavCoreException] as a 1-based variant tag followed by its message.
 */
public object FfiConverterTypeNavCoreError : FfiConverterRustBuffer<NavCoreException> {
    override fun read(buf: ByteBuffer): NavCoreException {
        
            

            // Every variant is a tag from 1 to 6 followed by exactly one message string. The
            // numbers here must stay in step with write.
            return when(buf.getInt()) {
            1 -> NavCoreException.Territory(
                FfiConverterString.read(buf),
                )
            2 -> NavCoreException.Verification(
                FfiConverterString.read(buf),
                )
            3 -> NavCoreException.Routing(
                FfiConverterString.read(buf),
                )
            4 -> NavCoreException.Guidance(
                FfiConverterString.read(buf),
                )
            5 -> NavCoreException.InvalidArgument(
                FfiConverterString.read(buf),
                )
            6 -> NavCoreException.Search(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    

    

    

    /**
     * Every variant costs 4 bytes for its tag plus its message. This total must match what write
     * puts in the buffer.
     */
    override fun allocationSize(value: NavCoreException): ULong {
        return when(value) {
            is NavCoreException.Territory -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
            is NavCoreException.Verification -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
            is NavCoreException.Routing -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
            is NavCoreException.Guidance -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
            is NavCoreException.InvalidArgument -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
            is NavCoreException.Search -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.message)
            )
        }
    }

    /**
     * Each branch writes its tag and then its message. Changing a tag number here without changing
     * read would decode the wrong exception type.
     */
    override fun write(value: NavCoreException, buf: ByteBuffer) {
        when(value) {
            is NavCoreException.Territory -> {
                buf.putInt(1)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is NavCoreException.Verification -> {
                buf.putInt(2)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is NavCoreException.Routing -> {
                buf.putInt(3)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is NavCoreException.Guidance -> {
                buf.putInt(4)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is NavCoreException.InvalidArgument -> {
                buf.putInt(5)
                FfiConverterString.write(value.message, buf)
                Unit
            }
            is NavCoreException.Search -> {
                buf.putInt(6)
                FfiConverterString.write(value.message, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
