// Stand-in for the Expo modules API (outside code that cannot be had): records, the classes a JS
// object argument is turned into by the host (see expo.modules.kotlin.ModuleHost).
package expo.modules.kotlin.records

/** A class with a no-argument constructor whose [Field] properties are filled from a JS object. */
interface Record

/** Marks a mutable property of a [Record] that is set from the JS object's key of the same name. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
