package expo.modules.mapmapreactnative

import ai.mapmap.territory.TerritoryStore

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Base64

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.zstandard.ZstdCompressorInputStream
import org.json.JSONObject

/**
 * Territory install / list / remove / active, all over the bridge.
 *
 * A fresh install fetches the signed manifest and every layer archive into a
 * staging dir and hands it to [TerritoryStore.installDirectory]; an installed
 * territory is updated through [TerritoryStore.checkForUpdate] and
 * [TerritoryStore.applyUpdate]. Progress events are emitted by
 * [ProgressEmitter], layer downloads go through [ProgressFetcher].
 *
 * @param store    the territory store
 * @param gateway  the gateway client
 * @param stagingRoot scratch root for fresh-install staging
 * @param emitEvent event sink for progress events
 */
internal class TerritoryService(
    private val store: TerritoryStore,
    private val gateway: GatewayClient,
    private val stagingRoot: File,
    private val emitEvent: (event: String, data: Map<String, Any?>) -> Unit,
) {
    /** List the territories installed on this device. */
    fun listInstalled(): List<Map<String, Any?>> {
        // Byte counts are sent over the bridge as Double.
        return store.territories.value.map { territory ->
            mapOf<String, Any?>(
                "id" to territory.territoryId,
                "name" to territory.displayName,
                "version" to territory.version,
                "sizeOnDiskBytes" to territory.totalBytes.toDouble(),
                "active" to territory.active,
            )
        }
    }

    /** List the territories offered by the channel index. */
    fun listAvailable(): List<Map<String, Any?>> {
        val entries = ChannelIndex.parse(gateway.getBytes("/territories"))
        return entries.map { offered ->
            mapOf<String, Any?>(
                "id" to offered.id,
                "name" to offered.name,
                "sizeBytes" to offered.sizeBytes.toDouble(),
                "version" to offered.version,
            )
        }
    }

    /** Presence check shared by [install], [remove] and [setActive]. */
    fun isInstalled(territoryId: String): Boolean =
        store.territories.value.any { it.territoryId == territoryId }

    /** True when any installed territory is active. */
    fun hasActiveTerritory(): Boolean =
        store.territories.value.any { it.active }

    /** The active territory's ID, or `null` when nothing is active. */
    fun activeTerritoryId(): String? =
        store.territories.value.firstOrNull { it.active }?.territoryId

    /**
     * Install `territoryId` at the channel version, or update it when it is
     * already installed.
     */
    suspend fun install(territoryId: String) {
        val progress = ProgressEmitter(territoryId, emitEvent)
        val fetcher = ProgressFetcher(gateway) { progress.downloading(it) }
        try {
            val indexBytes = gateway.getBytes("/territories")
            val indexSig = gateway.getBytes("/territories/index.sig")
            // An unparsable index reads as empty and does not block the install.
            val entries = runCatching { ChannelIndex.parse(indexBytes) }.getOrDefault(emptyList())
            // An empty index, including an unparsable one, skips this check. An update can still
            // go ahead, while a fresh install then fails below with E_INTERNAL.
            if (entries.isNotEmpty() && entries.none { it.id == territoryId }) {
                throw BridgeException(
                    "E_TERRITORY_NOT_FOUND",
                    "territory \"$territoryId\" is not in the channel index",
                )
            }
            if (isInstalled(territoryId)) {
                // Update: a null result means the territory is already current.
                val update = store.checkForUpdate(
                    territoryId,
                    String(indexBytes, Charsets.UTF_8),
                    asBase64(indexSig),
                    fetcher,
                )
                // An already current territory reports done without the verifying and activating
                // steps.
                if (update == null) {
                    progress.done()
                    return
                }
                progress.totalBytes = update.downloadBytes.toLong()
                progress.downloading(0L)
                store.applyUpdate(territoryId, update.manifestJson, update.manifestSig, fetcher)
            } else {
                // Fresh install: resolve the channel row, then install the
                // pre-fetched, channel-shaped staging dir.
                val entry = entries.firstOrNull { it.id == territoryId }
                    ?: throw BridgeException(
                        "E_INTERNAL",
                        "channel index gave no entry for \"$territoryId\"",
                    )
                if (entry.version.isEmpty()) {
                    throw BridgeException(
                        "E_INTERNAL",
                        "channel index has no version for \"$territoryId\"",
                    )
                }
                val version = entry.version
                val manifestJson = gateway.getBytes(
                    "/territories/$territoryId/$version/manifest",
                )
                val manifestSig = gateway.getBytes(
                    "/territories/$territoryId/$version/manifest.sig",
                )
                val layers = JSONObject(String(manifestJson, Charsets.UTF_8)).optJSONArray("layers")
                    ?: throw BridgeException(
                        "E_INTERNAL",
                        "manifest for \"$territoryId\" has no layers array",
                    )
                // Progress denominator: the summed layer `bytes` from the
                // manifest, falling back to the index size when that is zero.
                var fullBytes = 0L
                for (i in 0 until layers.length()) {
                    // Entries that are not objects, or that lack "bytes", count as 0.
                    fullBytes += layers.optJSONObject(i)?.optLong("bytes", 0L) ?: 0L
                }
                // For example, if the layers sum to 0, a channel sizeBytes of 5000000 becomes the
                // denominator.
                progress.totalBytes = if (fullBytes <= 0L) entry.sizeBytes else fullBytes
                progress.downloading(0L)
                val staging = File(stagingRoot, "$territoryId-$version")
                // Download dir for layer archives, kept apart from the staging dir.
                val scratch = File(stagingRoot, "$territoryId-$version.blobs")
                // Leftovers from an earlier attempt at the same territory and version are cleared
                // before staging starts.
                staging.deleteRecursively()
                scratch.deleteRecursively()
                staging.mkdirs()
                scratch.mkdirs()
                try {
                    // The signed manifest files, verbatim.
                    File(staging, "manifest.json").writeBytes(manifestJson)
                    File(staging, "manifest.sig").writeBytes(manifestSig)
                    for (i in 0 until layers.length()) {
                        val layer = layers.optJSONObject(i) ?: continue
                        val digest = layer.optString("blake3")
                        val path = layer.optString("path")
                        // The length check guards the digest.substring(0, 16) in the layer URL
                        // below, which would throw on a shorter digest.
                        if (digest.length < 16 || path.isEmpty()) {
                            throw BridgeException(
                                "E_INTERNAL",
                                "manifest layer $i for \"$territoryId\" is malformed",
                            )
                        }
                        // Only the last path segment names the download, e.g. path "roads/base"
                        // gives "base.tar.zst" in the scratch dir.
                        val archiveName = path.substringAfterLast('/') + ".tar.zst"
                        val downloaded = File(scratch, archiveName)
                        fetcher.fetch(
                            "/territories/$territoryId/$version/layers/${digest.substring(0, 16)}/$archiveName",
                            digest,
                            downloaded.absolutePath,
                        )
                        // Unpack under the manifest's layer path.
                        extractLayer(downloaded, staging, path)
                        // Each archive is deleted once it is unpacked, so at most one layer
                        // archive is on disk at a time.
                        downloaded.delete()
                    }

                    progress.verifying()
                    store.installDirectory(staging)
                } finally {
                    // Staging and scratch are removed whether installDirectory succeeded or threw.
                    staging.deleteRecursively()
                    scratch.deleteRecursively()
                }
            }
            // Both the update and fresh-install paths reach here. The fresh path has already sent
            // verifying once before installDirectory.
            progress.verifying()
            progress.activating()
            progress.done()
        } catch (cause: Throwable) {
            // Cancellation is let through ahead of the error mapping, so a cancelled install is
            // not reported through progress.failed.
            rethrowIfCancellation(cause)
            val error = mapInstallError(cause, fetcher.lastError)
            progress.failed(error)
            throw error
        }
    }

    /** Uninstall an installed territory. */
    suspend fun remove(territoryId: String) {
        if (!isInstalled(territoryId)) {
            throw BridgeException(
                "E_TERRITORY_NOT_FOUND",
                "territory \"$territoryId\" is not installed",
            )
        }
        store.remove(territoryId)
    }

    /** Make an installed territory the active one. */
    suspend fun setActive(territoryId: String) {
        if (!isInstalled(territoryId)) {
            throw BridgeException(
                "E_TERRITORY_NOT_FOUND",
                "territory \"$territoryId\" is not installed",
            )
        }
        store.setActive(territoryId)
    }

    /**
     * Extract the `data/` subtree of a tar.zst layer archive into
     * `destRoot/layerPath`, refusing entries that resolve outside `destRoot`.
     */
    private fun extractLayer(archive: File, destRoot: File, layerPath: String) {
        // The separator is appended so a sibling such as "<root>-old" does not pass the prefix
        // check; canonicalPath also resolves ".." segments and symlinks that already exist on
        // disk.
        val rootPrefix = destRoot.canonicalPath + File.separator
        TarArchiveInputStream(ZstdCompressorInputStream(FileInputStream(archive).buffered())).use { tar ->
            while (true) {
                val tarEntry = tar.nextEntry ?: break
                // Archives written as "./data/x" and "data/x" are handled alike.
                val name = tarEntry.name.removePrefix("./")
                // Only the data/ subtree is unpacked and all other entries are skipped. The "data"
                // entry itself maps to the layer root.
                val relative = when {
                    name == "data" || name == "data/" -> ""
                    name.startsWith("data/") -> name.removePrefix("data/")
                    else -> continue
                }
                val target = if (relative.isEmpty()) {
                    File(destRoot, layerPath)
                } else {
                    File(destRoot, "$layerPath/$relative")
                }
                // Both the manifest's layerPath and the entry name take part, so a ".." in either
                // that resolves outside destRoot is refused. A target equal to destRoot itself
                // also fails, because the prefix ends in a separator.
                if (!target.canonicalPath.startsWith(rootPrefix)) {
                    throw BridgeException(
                        "E_TERRITORY_VERIFY",
                        "layer archive entry escapes staging dir: ${tarEntry.name}",
                    )
                }
                if (tarEntry.isDirectory) {
                    target.mkdirs()
                    continue
                }
                target.parentFile?.mkdirs()
                // TarArchiveInputStream reads only up to the end of the current entry, so copyTo
                // writes just this file's bytes.
                FileOutputStream(target).use { out -> tar.copyTo(out) }
            }
        }
    }

    /** Pass the signature through when it is already Base64 text, else encode the raw bytes. */
    private fun asBase64(bytes: ByteArray): String {
        val text = String(bytes, Charsets.UTF_8).trim()
        // Whitespace is allowed because the MIME decoder accepts line-wrapped Base64. Text that
        // passes the regex but fails to decode is treated as raw bytes and encoded.
        if (text.isNotEmpty() && Regex("^[A-Za-z0-9+/=\\s]+$").matches(text)) {
            if (runCatching { Base64.getMimeDecoder().decode(text) }.isSuccess) {
                return text
            }
        }
        return Base64.getEncoder().encodeToString(bytes)
    }

    /**
     * Map an install failure to a bridge error: bridge errors pass through,
     * then the fetcher's last error, then integrity-related messages become
     * `E_TERRITORY_VERIFY`.
     */
    private fun mapInstallError(t: Throwable, fetchError: BridgeException?): BridgeException {
        // Bridge errors raised here, such as E_TERRITORY_NOT_FOUND, keep their code even when the
        // fetcher recorded an error.
        if (t is BridgeException) return t
        // A recorded fetch error wins over the generic exception it may have caused.
        if (fetchError != null) return fetchError
        // Matching is on lowercase substrings, so "verif" covers both "verify" and "verification".
        val message = (t.message ?: "").lowercase()
        val markers = listOf("signature", "verif", "ed25519", "blake3", "hash", "digest", "tamper")
        if (markers.any { message.contains(it) }) {
            return BridgeException(
                "E_TERRITORY_VERIFY",
                t.message ?: "territory package verification failed",
                t,
            )
        }
        return asBridgeException(t)
    }
}
