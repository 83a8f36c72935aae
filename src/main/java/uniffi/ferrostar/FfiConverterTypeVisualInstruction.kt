/*
 * Converts a visual instruction between its Kotlin record and its buffer form. A required primary
 * content comes first, then optional secondary and sub content, then the trigger distance as a
 * double. read, write and allocationSize follow that one order. The content parts are handled by
 * the content converter, either directly or wrapped in its optional form.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [VisualInstruction] records to and from a Rust buffer, field by field in declaration order.
 */
object FfiConverterTypeVisualInstruction : FfiConverterRustBuffer<VisualInstruction> {
  override fun read(buf: ByteBuffer): VisualInstruction {
    // Primary content uses the non-optional converter, so it can never be null. Only the secondary
    // and sub parts may be absent.
    return VisualInstruction(
        FfiConverterTypeVisualInstructionContent.read(buf),
        FfiConverterOptionalTypeVisualInstructionContent.read(buf),
        FfiConverterOptionalTypeVisualInstructionContent.read(buf),
        FfiConverterDouble.read(buf),
    )
  }

  /**
   * The size grows with the text and lists inside each content part, not just with the number of
   * fields.
   */
  override fun allocationSize(value: VisualInstruction): ULong =
      (FfiConverterTypeVisualInstructionContent.allocationSize(value.primaryContent) +
          FfiConverterOptionalTypeVisualInstructionContent.allocationSize(value.secondaryContent) +
          FfiConverterOptionalTypeVisualInstructionContent.allocationSize(value.subContent) +
          FfiConverterDouble.allocationSize(value.triggerDistanceBeforeManeuver))

  override fun write(value: VisualInstruction, buf: ByteBuffer) {
    FfiConverterTypeVisualInstructionContent.write(value.primaryContent, buf)
    FfiConverterOptionalTypeVisualInstructionContent.write(value.secondaryContent, buf)
    FfiConverterOptionalTypeVisualInstructionContent.write(value.subContent, buf)
    FfiConverterDouble.write(value.triggerDistanceBeforeManeuver, buf)
  }
}
