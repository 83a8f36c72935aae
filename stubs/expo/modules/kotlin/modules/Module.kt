// Stand-in for the Expo modules API (outside code that cannot be had): the module base class and
// the definition builder. The host that runs a definition is expo.modules.kotlin.ModuleHost.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import kotlin.reflect.KType

/** A native module: the host sets its [appContext], then reads its [definition]. */
abstract class Module {
    internal var host: AppContext? = null

    val appContext: AppContext
        get() = host ?: throw IllegalStateException("module is not attached to a host")

    abstract fun definition(): ModuleDefinitionData

    /** Send event [name] with [body] to JS listeners. */
    fun sendEvent(name: String, body: Map<String, Any?>) = appContext.onEvent(name, body)
}

/** A registered async function: its argument types and a body taking the converted arguments. */
class AsyncFunctionData(val argTypes: List<KType>, val body: suspend (List<Any?>) -> Any?)

/** What a module declares: its JS name, event names, async functions and destroy hook. */
class ModuleDefinitionData(
    val name: String,
    val events: List<String>,
    val functions: Map<String, AsyncFunctionData>,
    val onDestroy: () -> Unit,
)

class ModuleDefinitionBuilder {
    private var name = ""
    private val events = mutableListOf<String>()
    private val functions = linkedMapOf<String, AsyncFunctionData>()
    private var onDestroy: () -> Unit = {}

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events += names
    }

    /** Starts the function [name]; its body is given by the infix `Coroutine`. */
    fun AsyncFunction(name: String) = AsyncFunctionBuilder(name, this)

    fun OnDestroy(body: () -> Unit) {
        onDestroy = body
    }

    internal fun register(name: String, function: AsyncFunctionData) {
        functions[name] = function
    }

    internal fun build() = ModuleDefinitionData(name, events.toList(), functions.toMap(), onDestroy)
}

class AsyncFunctionBuilder(private val name: String, private val owner: ModuleDefinitionBuilder) {
    fun register(argTypes: List<KType>, body: suspend (List<Any?>) -> Any?) =
        owner.register(name, AsyncFunctionData(argTypes, body))
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()
