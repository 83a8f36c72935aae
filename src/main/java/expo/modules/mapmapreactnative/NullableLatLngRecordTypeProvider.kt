/*
 * Supplies the nullable LatLngRecord KType, with nullability kept, from a singleton zero-argument
 * function.
 */
package expo.modules.mapmapreactnative

import kotlin.jvm.functions.Function0
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object NullableLatLngRecordTypeProvider : Function0<KType> {
  override fun invoke(): KType = typeOf<LatLngRecord?>()
}
