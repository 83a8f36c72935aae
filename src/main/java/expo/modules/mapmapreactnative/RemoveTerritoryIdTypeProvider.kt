/*
 * A function object whose every invocation returns the KType for String.
 */
package expo.modules.mapmapreactnative

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private object RemoveTerritoryIdTypeProvider : () -> KType {
    override fun invoke() = typeOf<String>()
}
