/*
 * Declares the string-in, string-out routing call that Valhalla's actor field is typed by.
 */
package com.valhalla.valhalla

internal interface ValhallaActorProviding {
    fun route(request: String): String
}
