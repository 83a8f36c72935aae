/*
 * Gives converters whose values are serialized into a RustBuffer their lift and lower, by routing
 * through liftFromRustBuffer and lowerIntoRustBuffer.
 */
package uniffi.mapmap

/**
 * @suppress
 */
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {

    override fun lift(value: RustBuffer.ByValue): KotlinType {
        return liftFromRustBuffer(value)
    }

    override fun lower(value: KotlinType): RustBuffer.ByValue {
        return lowerIntoRustBuffer(value)
    }
}
