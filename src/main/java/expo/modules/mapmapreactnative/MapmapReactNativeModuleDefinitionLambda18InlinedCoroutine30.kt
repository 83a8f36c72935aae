package expo.modules.mapmapreactnative

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Yields the KType of non-nullable Boolean, built at runtime by typeOf.
 */
private object MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine30 : () -> KType {
    override fun invoke() = typeOf<Boolean>()
}
