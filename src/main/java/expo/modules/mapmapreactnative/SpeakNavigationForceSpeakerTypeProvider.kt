/*
 * A function object whose every invocation returns the KType for Boolean.
 */
package expo.modules.mapmapreactnative

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private object SpeakNavigationForceSpeakerTypeProvider : () -> KType {
    override fun invoke() = typeOf<Boolean>()
}
