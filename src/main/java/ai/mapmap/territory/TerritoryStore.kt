package ai.mapmap.territory

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uniffi.mapmap.AvailableUpdate
import uniffi.mapmap.LayerFetcher
import uniffi.mapmap.MapLayerKind
import uniffi.mapmap.StyleTheme
import uniffi.mapmap.TerritoryInfo
import uniffi.mapmap.TerritoryManager
import uniffi.mapmap.TerritorySearch
import uniffi.mapmap.UpdatePlan
import uniffi.mapmap.UpdateResult

/**
 * Android-side coordinator around the UniFFI [TerritoryManager].
 *
 * Owns the manager instance (lazily constructed on first use),
 * exposes a [StateFlow] of installed territories, and exposes thin
 * suspend wrappers that run the manager calls on [dispatcher].
 *
 * @param rootDir Root directory handed to the manager.
 * @param verifyingKeyHex The publisher's verifying key, hex-encoded.
 * @param dispatcher Where suspend wrapper bodies execute; defaults
 *   to [Dispatchers.IO].
 */
class TerritoryStore(
    private val rootDir: File,
    private val verifyingKeyHex: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AutoCloseable {
    /**
     * The Lazy handle is kept apart from the delegate so close() can ask isInitialized() without
     * building a manager. Kotlin's default lazy is synchronized, so concurrent first calls on the
     * dispatcher's threads still construct only one manager.
     */
    private val managerLazy = lazy { TerritoryManager(rootDir.absolutePath, verifyingKeyHex) }
    private val manager: TerritoryManager by managerLazy

    /**
     * This stays empty until refresh() or a mutating call runs; constructing the store never
     * touches the manager.
     */
    private val _territories = MutableStateFlow<List<TerritoryInfo>>(emptyList())
    public val territories: StateFlow<List<TerritoryInfo>> = _territories.asStateFlow()

    /**
     * Held from each list read to its publish, so a list read earlier is never published after a
     * newer one when calls run at once on the dispatcher.
     */
    private val refreshLock = Any()

    /**
     * Re-read the installed territories and refresh [territories].
     */
    public suspend fun refresh(): List<TerritoryInfo> = withContext(dispatcher) {
        synchronized(refreshLock) {
            val list = manager.list()
            _territories.value = list
            list
        }
    }

    /**
     * Install a `.snpkg` package from [snpkg] and refresh [territories].
     */
    public suspend fun install(snpkg: File): TerritoryInfo = withContext(dispatcher) {
        // The refresh runs only if installSnpkg returns; if it throws, territories keeps its
        // previous value.
        val info = manager.installSnpkg(snpkg.absolutePath)
        refreshLocked()
        info
    }

    /**
     * Install a territory from a pre-extracted package directory.
     * Mirror of [install] for packages that are already unpacked.
     */
    public suspend fun installDirectory(packageDir: File): TerritoryInfo = withContext(dispatcher) {
        val info = manager.installDir(packageDir.absolutePath)
        refreshLocked()
        info
    }

    public suspend fun setActive(territoryId: String): Unit = withContext(dispatcher) {
        manager.setActive(territoryId)
        refreshLocked()
    }

    public suspend fun active(): String? = withContext(dispatcher) {
        manager.active()
    }

    /**
     * Currently-active territory's info, or `null` when no territory
     * is active or the active id is not among the installed
     * territories. Saves callers from intersecting [active] with
     * [territories].
     */
    public suspend fun activeTerritory(): TerritoryInfo? = withContext(dispatcher) {
        // This reads manager.list() directly rather than territories, so it is correct even before
        // any refresh, and it leaves territories unchanged.
        val id = manager.active() ?: return@withContext null
        manager.list().firstOrNull { it.territoryId == id }
    }

    public suspend fun layerPath(territoryId: String, kind: MapLayerKind): File =
        withContext(dispatcher) {
            File(manager.layerPath(territoryId, kind))
        }

    /**
     * Style for the installed territory [territoryId] in the given
     * [theme], as returned by the manager.
     */
    public suspend fun territoryStyle(territoryId: String, theme: StyleTheme = StyleTheme.LIGHT): String =
        withContext(dispatcher) {
            manager.territoryStyle(territoryId, theme)
        }

    /**
     * Open an offline search handle for the installed territory
     * [territoryId].
     */
    public suspend fun openSearch(territoryId: String): TerritorySearch =
        withContext(dispatcher) {
            manager.openSearch(territoryId)
        }

    public suspend fun remove(territoryId: String): Unit = withContext(dispatcher) {
        // As with install, territories is refreshed only after a successful remove.
        manager.remove(territoryId)
        refreshLocked()
    }

    /**
     * Plan an update from [newManifestJson]. Pure read — the caller
     * inspects the [UpdatePlan] before deciding to [applyUpdate].
     */
    public suspend fun planUpdate(newManifestJson: String): UpdatePlan =
        withContext(dispatcher) {
            manager.planUpdate(newManifestJson)
        }

    /**
     * Check the signed index for a newer build of [territoryId].
     */
    public suspend fun checkForUpdate(
        territoryId: String,
        indexJson: String,
        indexSigBase64: String,
        fetcher: LayerFetcher,
    ): AvailableUpdate? = withContext(dispatcher) {
        manager.checkForUpdate(territoryId, indexJson, indexSigBase64, fetcher)
    }

    /**
     * Apply an update to [territoryId] from the signed new manifest
     * and refresh [territories].
     */
    public suspend fun applyUpdate(
        territoryId: String,
        newManifestJson: String,
        newManifestSigBase64: String,
        fetcher: LayerFetcher,
    ): UpdateResult = withContext(dispatcher) {
        // If applyUpdate throws, there is no refresh and territories keeps its pre-update list.
        val result = manager.applyUpdate(territoryId, newManifestJson, newManifestSigBase64, fetcher)
        refreshLocked()
        result
    }

    /**
     * This runs on the calling thread, so callers invoke it only inside withContext(dispatcher),
     * where manager.list() may block.
     */
    private fun refreshLocked() = synchronized(refreshLock) {
        _territories.value = manager.list()
    }

    override fun close() {
        // This guard keeps a store that was never used from building a manager only to close it.
        if (managerLazy.isInitialized()) {
            manager.close()
        }
    }
}
