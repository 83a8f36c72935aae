/*
 * Forwards each JSON route request to a ValhallaKotlin instance, along with the config path fixed
 * at construction.
 */
package com.valhalla.valhalla

internal class ValhallaActor(
    private val configPath: String
) : ValhallaActorProviding {

    private val valhallaKotlin = ValhallaKotlin()

    override fun route(request: String) = valhallaKotlin.route(
        request,
        configPath
    )

}
