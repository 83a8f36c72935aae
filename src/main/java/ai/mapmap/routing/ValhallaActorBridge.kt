package ai.mapmap.routing

import com.valhalla.valhalla.ValhallaActor

/**
 * Joins [ValhallaMobileRouter] to the Valhalla engine's [ValhallaActor] for the config file at
 * [configPath]: request JSON in, the engine's response JSON out.
 */
internal class ValhallaActorBridge(
    configPath: String,
) {
    private val actor = ValhallaActor(configPath)

    fun route(requestJson: String): String = actor.route(requestJson)
}
