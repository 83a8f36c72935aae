// Stand-in for the Expo modules API (outside code that cannot be had): `AsyncFunction(name)
// Coroutine { a: A, b: B -> ... }`, a suspending body for the arities this project uses (0 to 3).
// The argument types are kept so the host can convert JS values to them.
@file:Suppress("UNCHECKED_CAST")

package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import kotlin.reflect.typeOf

inline infix fun <R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend () -> R) =
    register(emptyList()) { body() }

inline infix fun <reified P0, R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) =
    register(listOf(typeOf<P0>())) { body(it[0] as P0) }

inline infix fun <reified P0, reified P1, R> AsyncFunctionBuilder.Coroutine(
    crossinline body: suspend (P0, P1) -> R,
) = register(listOf(typeOf<P0>(), typeOf<P1>())) { body(it[0] as P0, it[1] as P1) }

inline infix fun <reified P0, reified P1, reified P2, R> AsyncFunctionBuilder.Coroutine(
    crossinline body: suspend (P0, P1, P2) -> R,
) = register(listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }
