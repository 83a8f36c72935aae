/*
 * Supplies the KType of non-null RouteRequestRecord through a singleton zero-argument function
 * object.
 */
package expo.modules.mapmapreactnative

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object RouteRequestRecordTypeProvider : Function0<KType> {
  override fun invoke(): KType = typeOf<RouteRequestRecord>()
}
