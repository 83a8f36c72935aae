package ai.mapmap.routing

import uniffi.mapmap.LocalRouter

/**
 * On-device routing engine seam.
 *
 * Extends the binding's [LocalRouter] so it can be passed straight to
 * `routeOffline`.
 */
interface OfflineRouter : LocalRouter
