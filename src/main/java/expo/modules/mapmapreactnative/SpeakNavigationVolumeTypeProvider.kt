/*
 * A function object that returns the KType for Double each time it is invoked.
 */
package expo.modules.mapmapreactnative

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private object SpeakNavigationVolumeTypeProvider : () -> KType {
    override fun invoke() = typeOf<Double>()
}
