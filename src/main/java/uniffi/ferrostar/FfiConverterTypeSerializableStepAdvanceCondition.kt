package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Tagged enum layout: a 4-byte Int tag (1 to 7) followed by that variant's fields in declaration
 * order. read, allocationSize and write must agree on both the tag numbers and the field order.
 */
object FfiConverterTypeSerializableStepAdvanceCondition: FfiConverterRustBuffer<SerializableStepAdvanceCondition> {
    @Suppress("TooGenericExceptionThrown")
    override fun read(buf: ByteBuffer): SerializableStepAdvanceCondition {
        // The tag comes first because the bytes after it can only be interpreted once the
        // variant's layout is known. An unknown tag throws rather than skipping, since its field
        // width is unknown.
        return when(buf.getInt()) {
            1 -> SerializableStepAdvanceCondition.Manual
            // Fields are read positionally, so this order (distance, then
            // minimumHorizontalAccuracy) must match the order used in write.
            2 -> SerializableStepAdvanceCondition.DistanceToEndOfStep(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                )
            3 -> SerializableStepAdvanceCondition.DistanceFromStep(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterTypeDeviationCalculationPolicy.read(buf),
                )
            4 -> SerializableStepAdvanceCondition.DistanceEntryExit(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterBoolean.read(buf),
                )
            5 -> SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterBoolean.read(buf),
                )
            // Or and And hold a nested list of conditions, so reading recurses through the
            // sequence converter to whatever depth the data has.
            6 -> SerializableStepAdvanceCondition.OrAdvanceConditions(
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.read(buf),
                )
            7 -> SerializableStepAdvanceCondition.AndAdvanceConditions(
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size must equal exactly what write emits. Manual is the bare 4-byte tag. With 2-byte
     * UShorts, DistanceToEndOfStep needs 4 + 2 + 2 = 8 bytes.
     */
    @Suppress("UNUSED_EXPRESSION")
    override fun allocationSize(value: SerializableStepAdvanceCondition) = when(value) {
        is SerializableStepAdvanceCondition.Manual -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is SerializableStepAdvanceCondition.DistanceToEndOfStep -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.distance)
                + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
            )
        }
        is SerializableStepAdvanceCondition.DistanceFromStep -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.distance)
                + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
                + FfiConverterTypeDeviationCalculationPolicy.allocationSize(value.calculationPolicy)
            )
        }
        is SerializableStepAdvanceCondition.DistanceEntryExit -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.distanceToEndOfStep)
                + FfiConverterUShort.allocationSize(value.distanceAfterEndStep)
                + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
                + FfiConverterBoolean.allocationSize(value.hasReachedEndOfCurrentStep)
            )
        }
        is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUShort.allocationSize(value.distanceToEndOfStep)
                + FfiConverterUShort.allocationSize(value.distanceAfterEndStep)
                + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
                + FfiConverterBoolean.allocationSize(value.hasReachedEndOfCurrentStep)
            )
        }
        is SerializableStepAdvanceCondition.OrAdvanceConditions -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeSerializableStepAdvanceCondition.allocationSize(value.conditions)
            )
        }
        is SerializableStepAdvanceCondition.AndAdvanceConditions -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeSerializableStepAdvanceCondition.allocationSize(value.conditions)
            )
        }
    }

    /**
     * Tag numbers here must match read. Each branch writes the tag first and then fields in the
     * order read consumes them.
     */
    override fun write(value: SerializableStepAdvanceCondition, buf: ByteBuffer) {
        when(value) {
            is SerializableStepAdvanceCondition.Manual -> {
                buf.putInt(1)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceToEndOfStep -> {
                buf.putInt(2)
                FfiConverterUShort.write(value.distance, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceFromStep -> {
                buf.putInt(3)
                FfiConverterUShort.write(value.distance, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                FfiConverterTypeDeviationCalculationPolicy.write(value.calculationPolicy, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceEntryExit -> {
                buf.putInt(4)
                FfiConverterUShort.write(value.distanceToEndOfStep, buf)
                FfiConverterUShort.write(value.distanceAfterEndStep, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                FfiConverterBoolean.write(value.hasReachedEndOfCurrentStep, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> {
                buf.putInt(5)
                FfiConverterUShort.write(value.distanceToEndOfStep, buf)
                FfiConverterUShort.write(value.distanceAfterEndStep, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                FfiConverterBoolean.write(value.hasReachedEndOfCurrentStep, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.OrAdvanceConditions -> {
                // Or and And have identical payloads, so only tag 6 versus 7 tells them apart.
                // Swapping the tags would silently turn one into the other.
                buf.putInt(6)
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.write(value.conditions, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.AndAdvanceConditions -> {
                buf.putInt(7)
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.write(value.conditions, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
