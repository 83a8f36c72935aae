/*
 * Supplies the nullable String KType, with nullability kept, from a singleton zero-argument
 * function.
 */
package expo.modules.mapmapreactnative

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object NullableStringTypeProvider : Function0<KType> {
  override fun invoke(): KType = typeOf<String?>()
}
