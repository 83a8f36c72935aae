/*
 * Holds the fixed code strings that rejected promises carry, so callers can branch on a stable
 * code rather than on message text.
 */
package expo.modules.mapmapreactnative

/**
 * Machine-readable error codes carried as the rejected promise `code`.
 */
internal object E {
  /**
   * asBridgeException assigns this code to any IOException or FetchException.
   */
  const val NETWORK = "E_NETWORK"
  const val AUTH = "E_AUTH"
  const val NO_TERRITORY = "E_NO_TERRITORY"
  const val TERRITORY_NOT_FOUND = "E_TERRITORY_NOT_FOUND"
  const val TERRITORY_VERIFY = "E_TERRITORY_VERIFY"
  const val TERRITORY_ALLOWANCE = "E_TERRITORY_ALLOWANCE"
  const val INIT_FAILED = "E_INIT_FAILED"
  const val NO_ROUTE = "E_NO_ROUTE"
  const val NO_GUIDANCE = "E_NO_GUIDANCE"
  const val GUIDANCE_ACTIVE = "E_GUIDANCE_ACTIVE"
  const val NOT_INITIALISED = "E_NOT_INITIALISED"
  const val REPLAY_CORPUS = "E_REPLAY_CORPUS"
  /**
   * asBridgeException gives this code to any throwable that is not already a BridgeException, an
   * IOException or a FetchException.
   */
  const val INTERNAL = "E_INTERNAL"
}
