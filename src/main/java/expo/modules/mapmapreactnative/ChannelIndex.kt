/*
 * parse accepts several JSON shapes: a top-level array, or an object holding an array or a keyed
 * object under one of three keys. It hands each object to entry, which reads every field from a
 * list of alternative key names through firstString and firstLong. Sizes and manifest paths may
 * sit on the entry itself or inside its versions array. As a last resort, the size is summed from
 * layers.
 */
package expo.modules.mapmapreactnative

import org.json.JSONArray
import org.json.JSONObject

/**
 * Normalizes the channel index into per-territory entries: id, name,
 * the CURRENT version, and the download byte size.
 */
internal object ChannelIndex {

    /**
     * sizeBytes is 0 when no size key or layer yielded a non-zero value.
     */
    data class Entry(
        val id: String,
        val name: String,
        val version: String,
        val sizeBytes: Long,
        val manifestPath: String? = null,
    )

    /** Parse the channel index into entries. Throws BridgeException if the shape
     * is unrecognised. */
    fun parse(bytes: ByteArray): List<Entry> {
        val text = String(bytes, Charsets.UTF_8).trim()
        if (text.startsWith("[")) {
            return collectArray(JSONArray(text)).toMutableList()
        }
        val root = JSONObject(text)
        /**
         * Keys are tried in order, and the first one holding an array or object decides the shape.
         * In a keyed object, each key serves as the fallback id, and values that are not objects
         * are skipped.
         */
        for (key in listOf("territories", "packages", "entries")) {
            root.optJSONArray(key)?.let { return collectArray(it) }
            root.optJSONObject(key)?.let { dict ->
                val out = mutableListOf<Entry>()
                val keys = dict.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    dict.optJSONObject(k)?.let { out.add(entry(it, fallbackId = k)) }
                }
                return out
            }
        }
        throw BridgeException("E_INTERNAL", "unrecognised channel index format")
    }

    private fun collectArray(array: JSONArray): List<Entry> {
        val out = mutableListOf<Entry>()
        for (i in 0 until array.length()) {
            // Elements that are not objects are skipped silently, so the list can be shorter than
            // the array.
            array.optJSONObject(i)?.let { out.add(entry(it, fallbackId = null)) }
        }
        return out
    }

    private fun entry(obj: JSONObject, fallbackId: String?): Entry {
        val id = obj.firstString("id", "territory", "territory_id", "territoryId")
            ?: fallbackId
            ?: throw BridgeException("E_INTERNAL", "channel index entry without an id")
        val name = obj.firstString("name", "display_name", "displayName")
            ?: if (id.isNotEmpty()) id.substring(0, 1).uppercase() + id.substring(1) else id
        val version = obj.firstString("version", "latest_version", "latestVersion", "latest", "current").orEmpty()

        var size = obj.firstLong(
            "size_bytes", "sizeBytes", "total_bytes", "totalBytes",
            "download_bytes", "downloadBytes", "size",
        )
        var manifestPath = obj.firstString("manifest_path", "manifestPath")

        // Detail-shaped entry: pick the CURRENT version's object, else the last one.
        obj.optJSONArray("versions")?.let { versions ->
            if (versions.length() > 0) {
                var current: JSONObject? = null
                for (i in 0 until versions.length()) {
                    versions.optJSONObject(i)?.let { v ->
                        if (version.isNotEmpty() && v.optString("version") == version) current = v
                    }
                }
                // For example, version "3" against versions ["1","2"] finds no match, so "2" is
                // chosen.
                val chosen = current ?: versions.optJSONObject(versions.length() - 1)
                chosen?.let { v ->
                    if (size == 0L) size = v.firstLong("total_bytes", "totalBytes", "size_bytes", "sizeBytes")
                    if (manifestPath == null) manifestPath = v.firstString("manifest_path", "manifestPath")
                }
            }
        }

        // Layers are summed only when neither the entry nor its chosen version gave a size.
        if (size == 0L) {
            obj.optJSONArray("layers")?.let { layers ->
                for (i in 0 until layers.length()) {
                    layers.optJSONObject(i)?.let { size += it.firstLong("size_bytes", "sizeBytes", "size") }
                }
            }
        }

        return Entry(id, name, version, size, manifestPath)
    }

    private fun JSONObject.firstString(vararg keys: String): String? {
        for (k in keys) {
            // optString turns non-string values into text, so "id": 42 yields "42". Empty strings
            // count as absent.
            optString(k, "").takeIf { it.isNotEmpty() }?.let { return it }
        }
        return null
    }

    private fun JSONObject.firstLong(vararg keys: String): Long {
        for (k in keys) {
            // A real zero is treated as absent, so the search moves on to the next key and ends at
            // 0.
            optLong(k, 0L).takeIf { it != 0L }?.let { return it }
        }
        return 0L
    }
}
