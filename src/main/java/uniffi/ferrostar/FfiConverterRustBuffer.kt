/*
 * Gives buffer-encoded types default lift and lower methods that hand RustBuffer.ByValue values to
 * liftFromRustBuffer and lowerIntoRustBuffer.
 */
package uniffi.ferrostar

public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType {
        return liftFromRustBuffer(value)
    }

    override fun lower(value: KotlinType): RustBuffer.ByValue {
        return lowerIntoRustBuffer(value)
    }
}
