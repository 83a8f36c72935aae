// Stand-in for the Expo host (outside code that cannot be had): creates a module's definition and
// calls its async functions the way JS would, with JS-like values (String, Double, Boolean, null,
// Map for an object), and hands the module's events to listeners.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KType
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

/**
 * Runs [module] as its host would: [call] resolves with the function's value or rejects with a
 * [CodedException] (the module's own, or [UNEXPECTED] around any other throwable). Calls run on a
 * background dispatcher, as they do off the JS thread.
 */
class ModuleHost(val module: Module, reactContext: Context?) {
    private val listeners = CopyOnWriteArrayList<(String, Map<String, Any?>) -> Unit>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val definition: ModuleDefinitionData

    init {
        module.host = AppContext(reactContext) { name, body -> listeners.forEach { it(name, body) } }
        definition = module.definition()
    }

    /** [listener] gets every event the module sends, with its name and body. */
    fun addListener(listener: (name: String, body: Map<String, Any?>) -> Unit) {
        listeners += listener
    }

    /** Starts function [name] with JS-like [args]; missing trailing arguments are null. */
    fun callAsync(name: String, vararg args: Any?): Deferred<Any?> = scope.async {
        try {
            val function = definition.functions[name]
                ?: throw CodedException(ARGUMENT, "no function '$name' in module ${definition.name}")
            if (args.size > function.argTypes.size) {
                throw CodedException(ARGUMENT, "$name takes ${function.argTypes.size} arguments, got ${args.size}")
            }
            val result = function.body(function.argTypes.mapIndexed { i, type -> convert(args.getOrNull(i), type, "argument $i") })
            // A function with no value resolves with null, as JS sees it.
            if (result == Unit) null else result
        } catch (e: CodedException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            throw CodedException(UNEXPECTED, t.message ?: t.javaClass.name, t)
        }
    }

    suspend fun call(name: String, vararg args: Any?): Any? = callAsync(name, *args).await()

    /** Runs the module's destroy hook and cancels calls still running. */
    fun destroy() {
        definition.onDestroy()
        scope.cancel()
    }

    private fun convert(value: Any?, type: KType, what: String): Any? {
        if (value == null) {
            if (type.isMarkedNullable) return null
            throw CodedException(ARGUMENT, "$what must not be null")
        }
        val kind = type.classifier as KClass<*>
        return when {
            kind == Int::class && value is Number -> value.toInt()
            kind == Long::class && value is Number -> value.toLong()
            kind == Float::class && value is Number -> value.toFloat()
            kind == Double::class && value is Number -> value.toDouble()
            kind.isSubclassOf(Record::class) && value is Map<*, *> -> record(kind, value, what)
            kind.isInstance(value) -> value
            else -> throw CodedException(ARGUMENT, "$what: cannot convert ${value.javaClass.simpleName} to ${kind.simpleName}")
        }
    }

    /** A new [kind] with each [Field] property the map holds set from it, by property name. */
    private fun record(kind: KClass<*>, map: Map<*, *>, what: String): Any {
        val record = kind.createInstance()
        for (property in kind.memberProperties) {
            if (property.findAnnotation<Field>() == null || !map.containsKey(property.name)) continue
            @Suppress("UNCHECKED_CAST")
            (property as KMutableProperty1<Any, Any?>)
                .set(record, convert(map[property.name], property.returnType, "$what.${property.name}"))
        }
        return record
    }

    companion object {
        /** Code of a rejection caused by arguments that do not fit the function. */
        const val ARGUMENT = "ERR_ARGUMENT_CAST"

        /** Code of a rejection caused by a throwable that is not a [CodedException]. */
        const val UNEXPECTED = "ERR_UNEXPECTED"
    }
}
