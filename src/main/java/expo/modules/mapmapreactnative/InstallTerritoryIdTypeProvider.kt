/*
 * A function object that returns the KType for String each time it is invoked.
 */
package expo.modules.mapmapreactnative

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private object InstallTerritoryIdTypeProvider : () -> KType {
    override fun invoke() = typeOf<String>()
}
