package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecordingEventData : FfiConverterRustBuffer<NavigationRecordingEventData>{
    override fun read(buf: ByteBuffer): NavigationRecordingEventData {
        // A leading Int tag selects the variant: 1 is StateUpdate and 2 is RouteUpdate. Any other
        // tag throws rather than guessing a variant.
        return when(buf.getInt()) {
            1 -> NavigationRecordingEventData.StateUpdate(
                FfiConverterTypeTripState.read(buf),
                FfiConverterTypeSerializableStepAdvanceCondition.read(buf),
                )
            2 -> NavigationRecordingEventData.RouteUpdate(
                FfiConverterTypeRoute.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each size is the 4-byte tag plus its fields, so a field added to a variant must also be
     * counted here.
     */
    override fun allocationSize(value: NavigationRecordingEventData) = when(value) {
        is NavigationRecordingEventData.StateUpdate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeTripState.allocationSize(value.tripState)
            + FfiConverterTypeSerializableStepAdvanceCondition.allocationSize(value.stepAdvanceCondition)
        )
        is NavigationRecordingEventData.RouteUpdate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeRoute.allocationSize(value.route)
        )
    }

    override fun write(value: NavigationRecordingEventData, buf: ByteBuffer) {
        // Tags written here must match those read above, and fields follow the tag in the order
        // read expects them.
        when(value) {
            is NavigationRecordingEventData.StateUpdate -> {
                buf.putInt(1)
                FfiConverterTypeTripState.write(value.tripState, buf)
                FfiConverterTypeSerializableStepAdvanceCondition.write(value.stepAdvanceCondition, buf)
                Unit
            }
            is NavigationRecordingEventData.RouteUpdate -> {
                buf.putInt(2)
                FfiConverterTypeRoute.write(value.route, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }



}
