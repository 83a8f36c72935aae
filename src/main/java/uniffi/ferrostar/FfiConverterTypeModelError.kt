package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeModelError : FfiConverterRustBuffer<ModelException> {
  override fun read(buf: ByteBuffer): ModelException =
    when (buf.getInt()) {
      1 ->
        ModelException.PolylineGenerationException(
          FfiConverterString.read(buf),
        )
      else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

  override fun allocationSize(value: ModelException) =
    when (value) {
      is ModelException.PolylineGenerationException -> (
        // Add the size for the Int that specifies the variant plus the size needed for all fields
        4UL +
          FfiConverterString.allocationSize(value.`error`)
      )
    }

  override fun write(
    value: ModelException,
    buf: ByteBuffer,
  ) {
    when (value) {
      is ModelException.PolylineGenerationException -> {
        // Tag 1 must match what read() expects for PolylineGenerationException.
        buf.putInt(1)
        FfiConverterString.write(value.`error`, buf)
        Unit
      }
    }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }
}
