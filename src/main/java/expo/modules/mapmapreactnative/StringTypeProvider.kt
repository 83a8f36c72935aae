/*
 * Supplies the KType of non-null String from a singleton zero-argument function.
 */
package expo.modules.mapmapreactnative

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringTypeProvider : Function0<KType> {
  override fun invoke(): KType = typeOf<String>()
}
