/*
 * Keeps the reflected Kotlin type of String in a private top-level value.
 */
package expo.modules.mapmapreactnative

import kotlin.reflect.typeOf

private val setActiveTerritoryIdTypeToken = typeOf<String>()
