// Stand-in for missing declarations of the outside navigation library's generated bindings:
// the binding runtime the vendored files in src/main/java/uniffi/ferrostar/ call (buffers, call
// status, converters, handle map, cleaner, callback function types). Only the members those files
// use are here; the native library behind them is absent and is not rebuilt.
package uniffi.ferrostar

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A byte buffer owned by the native side; contents are big-endian. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /** Fills a buffer handed in by the native side as a callback's out-return. */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    /**
     * A buffer whose data is null gives an empty ByteBuffer here. UniFFI's asByteBuffer returns
     * null for such a buffer.
     */
    fun asByteBuffer(): ByteBuffer =
        (data?.getByteBuffer(0, len) ?: ByteBuffer.allocate(0)).order(ByteOrder.BIG_ENDIAN)

    companion object {
        internal fun alloc(size: ULong): ByValue =
            uniffiRustCall { UniffiLib.ffi_ferrostar_rustbuffer_alloc(size.toLong(), it) }.also {
                if (it.data == null) throw RuntimeException("RustBuffer.alloc() returned no data (size=$size)")
            }

        internal fun free(buf: ByValue) = uniffiRustCall { UniffiLib.ffi_ferrostar_rustbuffer_free(buf, it) }
    }
}

/** Outcome of a native call: 0 success, 1 expected error in error_buf, 2 panic. */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

internal inline fun <T> uniffiRustCall(callback: (UniffiRustCallStatus) -> T): T =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

internal inline fun <T, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> T,
): T {
    val status = UniffiRustCallStatus()
    val result = callback(status)
    return when (status.code.toInt()) {
        0 -> result
        1 -> throw errorHandler.lift(status.error_buf)
        2 -> throw InternalException(
            if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic",
        )
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/** The native library's name: the system property uniffi.component.<name>.libraryOverride, else the component name. */
internal fun findLibraryName(componentName: String): String =
    System.getProperty("uniffi.component.$componentName.libraryOverride") ?: componentName

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The vendored files follow the same binding contract as uniffi.mapmap: version 30.
    if (lib.ffi_ferrostar_uniffi_contract_version() != 30) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * The expected checksums belong to the outside library's interface definition, which is absent,
 * so no checksum is compared here.
 */
@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {}

interface Disposable {
    fun destroy()
}

object NoHandle

internal object UniffiWithHandle

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable
}

internal class JavaLangRefCleanable(private val cleanable: java.lang.ref.Cleaner.Cleanable) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

/** Kotlin objects handed to the native side; their handles are odd, the native side's are even. */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(2)
        map[handle] = obj
        return handle
    }

    fun clone(handle: Long): Long = insert(get(handle))

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap.remove: Invalid handle")
}

/** An object that lives on the native side, held by its handle; clone asks that side for another handle. */
abstract class UniffiHandleObject internal constructor(
    private val handle: Long,
    private val cloneHandle: (Long, UniffiRustCallStatus) -> Long,
) {
    fun uniffiCloneHandle(): Long = uniffiRustCall { cloneHandle(handle, it) }
}

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

internal interface UniffiCallbackInterfaceClone : Callback {
    fun callback(handle: Long): Long
}

internal interface UniffiCallbackInterfaceNavigationCacheMethod0 : Callback {
    fun callback(uniffiHandle: Long, record: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceNavigationCacheMethod1 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceNavigationCacheMethod2 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceNavigationObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceNavigationObserverMethod1 : Callback {
    fun callback(
        uniffiHandle: Long,
        location: RustBuffer.ByValue,
        state: RustBuffer.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}

internal interface UniffiCallbackInterfaceNavigationObserverMethod2 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceNavigationObserverMethod3 : Callback {
    fun callback(uniffiHandle: Long, route: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceRouteDeviationDetectorMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        route: RustBuffer.ByValue,
        tripState: RustBuffer.ByValue,
        uniffiOutReturn: RustBuffer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}

internal interface UniffiCallbackInterfaceRouteRequestGeneratorMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        userLocation: RustBuffer.ByValue,
        waypoints: RustBuffer.ByValue,
        uniffiOutReturn: RustBuffer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}

internal interface UniffiCallbackInterfaceRouteResponseParserMethod0 : Callback {
    fun callback(uniffiHandle: Long, response: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus)
}

// The Navigator vtable names these slots, but no file here fills them, so their calls are not known.
internal interface UniffiCallbackInterfaceNavigatorMethod0 : Callback
internal interface UniffiCallbackInterfaceNavigatorMethod1 : Callback
internal interface UniffiCallbackInterfaceNavigatorMethod2 : Callback
internal interface UniffiCallbackInterfaceNavigatorMethod3 : Callback

interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val buf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).order(ByteOrder.BIG_ENDIAN)
            write(value, buf)
            rbuf.len = buf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        try {
            val buf = rbuf.asByteBuffer()
            val item = read(buf)
            if (buf.hasRemaining()) throw RuntimeException("junk remaining in buffer after lifting")
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

object FfiConverterUByte : FfiConverter<UByte, Byte> {
    override fun lift(value: Byte) = value.toUByte()
    override fun lower(value: UByte) = value.toByte()
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: UByte) = 1UL
    override fun write(value: UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}

object FfiConverterUShort : FfiConverter<UShort, Short> {
    override fun lift(value: Short) = value.toUShort()
    override fun lower(value: UShort) = value.toShort()
    override fun read(buf: ByteBuffer) = lift(buf.getShort())
    override fun allocationSize(value: UShort) = 2UL
    override fun write(value: UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}

object FfiConverterUInt : FfiConverter<UInt, Int> {
    override fun lift(value: Int) = value.toUInt()
    override fun lower(value: UInt) = value.toInt()
    override fun read(buf: ByteBuffer) = lift(buf.getInt())
    override fun allocationSize(value: UInt) = 4UL
    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}

object FfiConverterULong : FfiConverter<ULong, Long> {
    override fun lift(value: Long) = value.toULong()
    override fun lower(value: ULong) = value.toLong()
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long) = value
    override fun lower(value: Long) = value
    override fun read(buf: ByteBuffer) = buf.getLong()
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}

object FfiConverterFloat : FfiConverter<Float, Float> {
    override fun lift(value: Float) = value
    override fun lower(value: Float) = value
    override fun read(buf: ByteBuffer) = buf.getFloat()
    override fun allocationSize(value: Float) = 4UL
    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}

object FfiConverterDouble : FfiConverter<Double, Double> {
    override fun lift(value: Double) = value
    override fun lower(value: Double) = value
    override fun read(buf: ByteBuffer) = buf.getDouble()
    override fun allocationSize(value: Double) = 8UL
    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(value)
    }
}

/** A string lowered alone fills its buffer; inside another buffer it is prefixed by its UTF-8 byte count. */
object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): String =
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer().get(bytes)
            bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }

    override fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBuffer.alloc(bytes.size.toULong())
        rbuf.asByteBuffer().put(bytes)
        return rbuf
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    override fun allocationSize(value: String) = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes
    }

    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** An instant as signed seconds from the epoch (negative before it) and the nanoseconds in the same direction. */
object FfiConverterTimestamp : FfiConverterRustBuffer<Instant> {
    /**
     * A negative nanosecond count read here goes on to Duration.ofSeconds, which folds it into the
     * seconds. UniFFI's converter throws a DateTimeException for it instead.
     */
    override fun read(buf: ByteBuffer): Instant {
        val seconds = buf.getLong()
        val nanos = buf.getInt().toLong()
        return if (seconds >= 0) {
            Instant.EPOCH.plus(Duration.ofSeconds(seconds, nanos))
        } else {
            Instant.EPOCH.minus(Duration.ofSeconds(-seconds, nanos))
        }
    }

    override fun allocationSize(value: Instant) = 12UL

    override fun write(value: Instant, buf: ByteBuffer) {
        val sinceEpoch = Duration.between(Instant.EPOCH, value)
        val magnitude = sinceEpoch.abs()
        buf.putLong(if (sinceEpoch.isNegative) -magnitude.seconds else magnitude.seconds)
        buf.putInt(magnitude.nano)
    }
}

/** UtcDateTime is carried as a timestamp and seen in Kotlin as a Date. */
object FfiConverterTypeUtcDateTime : FfiConverterRustBuffer<Date> {
    override fun read(buf: ByteBuffer): Date = Date.from(FfiConverterTimestamp.read(buf))
    override fun allocationSize(value: Date) = FfiConverterTimestamp.allocationSize(value.toInstant())
    override fun write(value: Date, buf: ByteBuffer) = FfiConverterTimestamp.write(value.toInstant(), buf)
}

/** Uuid is carried as its string form. */
object FfiConverterTypeUuid : FfiConverterRustBuffer<UUID> {
    override fun read(buf: ByteBuffer): UUID = UUID.fromString(FfiConverterString.read(buf))
    override fun allocationSize(value: UUID) = FfiConverterString.allocationSize(value.toString())
    override fun write(value: UUID, buf: ByteBuffer) = FfiConverterString.write(value.toString(), buf)
}

/** An Int entry count, then each key and its value. */
object FfiConverterMapStringString : FfiConverterRustBuffer<Map<String, String>> {
    override fun read(buf: ByteBuffer): Map<String, String> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                put(k, FfiConverterString.read(buf))
            }
        }
    }

    override fun allocationSize(value: Map<String, String>) =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}

/** A tag byte, 0 for null and 1 for present, then the inner encoding when present. */
open class FfiConverterOptional<T : Any>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)

    override fun allocationSize(value: T?): ULong = if (value == null) 1UL else 1UL + inner.allocationSize(value)

    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
object FfiConverterOptionalBoolean : FfiConverterOptional<Boolean>(FfiConverterBoolean)
object FfiConverterOptionalDouble : FfiConverterOptional<Double>(FfiConverterDouble)
object FfiConverterOptionalFloat : FfiConverterOptional<Float>(FfiConverterFloat)
object FfiConverterOptionalByteArray : FfiConverterOptional<ByteArray>(FfiConverterByteArray)
object FfiConverterOptionalSequenceString : FfiConverterOptional<List<String>>(FfiConverterSequenceString)
object FfiConverterOptionalSequenceTypeLaneInfo : FfiConverterOptional<List<LaneInfo>>(FfiConverterSequenceTypeLaneInfo)
object FfiConverterOptionalTypeGeographicCoordinate : FfiConverterOptional<GeographicCoordinate>(FfiConverterTypeGeographicCoordinate)
object FfiConverterOptionalTypeBoundingBox : FfiConverterOptional<BoundingBox>(FfiConverterTypeBoundingBox)
object FfiConverterOptionalTypeCongestion : FfiConverterOptional<Congestion>(FfiConverterTypeCongestion)
object FfiConverterOptionalTypeDrivingSide : FfiConverterOptional<DrivingSide>(FfiConverterTypeDrivingSide)
object FfiConverterOptionalTypeImpact : FfiConverterOptional<Impact>(FfiConverterTypeImpact)
object FfiConverterOptionalTypeManeuverType : FfiConverterOptional<ManeuverType>(FfiConverterTypeManeuverType)
object FfiConverterOptionalTypeManeuverModifier : FfiConverterOptional<ManeuverModifier>(FfiConverterTypeManeuverModifier)
object FfiConverterOptionalTypeTripState : FfiConverterOptional<TripState>(FfiConverterTypeTripState)
object FfiConverterOptionalTypeNavigationSessionSnapshot :
    FfiConverterOptional<NavigationSessionSnapshot>(FfiConverterTypeNavigationSessionSnapshot)

/** An enum as its Int tag, the constant's position plus one. */
open class FfiConverterEnum<T : Enum<T>>(private val entries: List<T>) : FfiConverterRustBuffer<T> {
    override fun read(buf: ByteBuffer): T =
        entries.getOrNull(buf.getInt() - 1) ?: throw RuntimeException("invalid enum value, something is very wrong!!")

    override fun allocationSize(value: T) = 4UL

    override fun write(value: T, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
