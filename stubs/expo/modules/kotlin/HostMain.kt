// Start command of the module in the Expo host stand-in (see ModuleHost): under Robolectric, the
// Android host here, it creates MapmapReactNativeModule with the application context, serves the
// folder named by the first argument through the gateway stand-in, then answers one call a line
// from standard input: `name [json args]`. It prints each result or rejection and each event.
package expo.modules.kotlin

import expo.modules.kotlin.exception.CodedException
import expo.modules.mapmapreactnative.MapmapReactNativeModule
import gateway.GatewayServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

fun main(args: Array<String>) {
    require(args.isNotEmpty()) { "usage: start GATEWAY_FOLDER [API_KEY]" }
    System.setProperty("host.gateway", args[0])
    System.setProperty("host.apiKey", args.getOrElse(1) { "demo-key" })
    val result = JUnitCore().run(HostSession::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HostSession {
    @Test
    fun run() {
        GatewayServer(File(System.getProperty("host.gateway")), System.getProperty("host.apiKey")).use { gateway ->
            gateway.start()
            println("gateway ${gateway.baseUrl} key ${System.getProperty("host.apiKey")}")
            val host = ModuleHost(MapmapReactNativeModule(), RuntimeEnvironment.getApplication())
            host.addListener { name, body -> println("event $name ${JSONObject.wrap(body)}") }
            for (line in generateSequence(::readLine)) {
                val name = line.substringBefore(' ').trim()
                if (name.isEmpty()) continue
                val args = JSONArray(line.substringAfter(' ', "[]").ifBlank { "[]" })
                try {
                    // Each call is awaited before the next line is read, so calls never overlap
                    // here, whereas a JS host can have several module promises pending at once.
                    val value = runBlocking { host.call(name, *Array(args.length()) { plain(args.get(it)) }) }
                    println("resolve ${JSONObject.wrap(value)}")
                } catch (e: CodedException) {
                    println("reject ${e.code} ${e.message}")
                }
            }
            host.destroy()
        }
    }

    /** A JSON value as JS hands it over: objects as maps, arrays as lists, numbers as Double. */
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL, null -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> List(value.length()) { plain(value.get(it)) }
        is Number -> value.toDouble()
        else -> value
    }
}
