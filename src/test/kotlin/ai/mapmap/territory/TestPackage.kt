/*
 * Builds signed territory packages for tests. TestSigner makes an Ed25519 key pair and signs
 * bytes. TestPackage packs each of four layers as a zstd-compressed tar and records its BLAKE3
 * digest and size in a JSON manifest. The same manifest bytes are signed and written out as a
 * package folder, as a single .snpkg archive built from that folder, or as a versioned gateway
 * folder layout. Archives carry zero modification times, so equal layer files give equal digests
 * across packages and versions.
 */
package ai.mapmap.territory

import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.apache.commons.codec.digest.Blake3
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.zstandard.ZstdCompressorOutputStream

/** Test helper: an Ed25519 key pair the test makes, standing for the publisher's. */
class TestSigner {
    private val pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()

    /** The raw public key in hex: the last 32 bytes of its X.509 encoding. */
    val publicKeyHex: String = pair.public.encoded.takeLast(32).joinToString("") { "%02x".format(it) }

    /** Base64 Ed25519 signature of [bytes]. */
    fun sign(bytes: ByteArray): String =
        Signature.getInstance("Ed25519").run {
            initSign(pair.private)
            update(bytes)
            Base64.getEncoder().encodeToString(sign())
        }
}

/**
 * Test helper: a territory package as the core reads it (format in `core/src/territory.rs`):
 * a Valhalla tiles layer, a pmtiles layer, a style layer and a geocode layer, each a folder of
 * files; written as a package folder, a `.snpkg`, or the gateway's folder mirror.
 */
class TestPackage(
    val id: String = "alps",
    val version: String = "1",
    places: List<String> = listOf(PLACE_NEAR, PLACE_FAR),
) {
    class Layer(val kind: String, val path: String, val files: Map<String, String>) {
        /** The layer archive: its files under `data/`. */
        val archive: ByteArray = tarZst { tar -> files.forEach { (name, text) -> tar.add("data/$name", text.toByteArray()) } }
        /**
         * Lowercase hex of the archive's BLAKE3 hash, computed once at construction.
         */
        val blake3: String = Blake3.hash(archive).joinToString("") { "%02x".format(it) }
    }

    val layers = listOf(
        Layer("valhalla_tiles", "valhalla", mapOf("2/000/000.gph" to "tile")),
        Layer("pmtiles", "map", mapOf("base.pmtiles" to "pmtiles")),
        Layer("style", "style", mapOf("light.json" to style("light"), "dark.json" to style("dark"))),
        Layer("geocode_index", "geocode", mapOf("places.tsv" to places.joinToString("\n"))),
    )

    /**
     * Each layer appears with its kind, path, digest and archive size. The signature covers
     * exactly these bytes, so any later edit of the written manifest breaks verification.
     */
    val manifestJson: ByteArray = layers.joinToString(",", "[", "]") {
        """{"kind":"${it.kind}","path":"${it.path}","blake3":"${it.blake3}","bytes":${it.archive.size}}"""
    }.let {
        """{"id":"$id","name":"Alps","version":"$version","timestamp":"2024-06-01T00:00:00Z","bbox":[5.9,45.8,10.5,47.8],"layers":$it}"""
    }.toByteArray()

    /** The package folder [dir]: manifest.json, manifest.sig and the layer folders. */
    fun writeDir(dir: File, signer: TestSigner): File = dir.apply {
        mkdirs()
        File(this, "manifest.json").writeBytes(manifestJson)
        File(this, "manifest.sig").writeText(signer.sign(manifestJson))
        // Layers are written unpacked, as plain files under each layer's path rather than as
        // archives.
        layers.forEach { layer -> layer.files.forEach { (name, text) -> File(this, "${layer.path}/$name").apply { parentFile.mkdirs() }.writeText(text) } }
    }

    /** The package folder as one `.tar.zst` archive. */
    fun writeSnpkg(file: File, signer: TestSigner): File {
        // The folder is built next to the target as <name>.dir and packed with paths relative to
        // it, so the top of the archive holds manifest.json, manifest.sig and the layer folders.
        val dir = writeDir(File(file.parentFile, "${file.name}.dir"), signer)
        file.writeBytes(tarZst { tar -> dir.walk().filter { it.isFile }.forEach { tar.add(it.relativeTo(dir).path, it.readBytes()) } })
        return file
    }

    /** This version in the gateway's folder mirror (see stubs/gateway/GatewayServer.kt). */
    fun publish(gatewayRoot: File, signer: TestSigner) {
        val base = File(gatewayRoot, "territories/$id/$version").apply { mkdirs() }
        File(base, "manifest.json").writeBytes(manifestJson)
        File(base, "manifest.sig").writeText(signer.sign(manifestJson))
        // Each archive goes under layers/<first 16 hex digits of its digest>/<last path
        // segment>.tar.zst, so a changed layer lands at a new path while an unchanged one keeps
        // the earlier path.
        layers.forEach { File(base, "layers/${it.blake3.take(16)}/${it.path.substringAfterLast('/')}.tar.zst").apply { parentFile.mkdirs() }.writeBytes(it.archive) }
    }

    companion object {
        /** Geocode lines: id, kind, name, housenumber, street, locality, region, postcode, country, lat, lon, categories, importance. */
        const val PLACE_NEAR = "p1\taddress\tBahnhofstrasse 1\t1\tBahnhofstrasse\tZürich\tZH\t8001\tCH\t47.3769\t8.5417\t\t0.5"
        const val PLACE_FAR = "p2\tstreet\tBahnhofstrasse\t\tBahnhofstrasse\tChur\tGR\t7000\tCH\t46.8508\t9.5320\t\t0.9"

        /** A style whose sources name the layers they read. */
        fun style(theme: String) =
            """{"version":8,"name":"$theme","sources":{"base":{"type":"vector","url":"pmtiles://file://{layer:pmtiles}/base.pmtiles"}},"layers":[]}"""

        private fun TarArchiveOutputStream.add(name: String, bytes: ByteArray) {
            // The size must be set before putArchiveEntry because the tar header records it; a
            // zero modification time makes the archive bytes depend only on names and contents.
            putArchiveEntry(TarArchiveEntry(name).apply { size = bytes.size.toLong(); setModTime(0L) })
            write(bytes)
            closeArchiveEntry()
        }

        private fun tarZst(fill: (TarArchiveOutputStream) -> Unit): ByteArray =
            ByteArrayOutputStream().also { out -> TarArchiveOutputStream(ZstdCompressorOutputStream(out)).use(fill) }.toByteArray()
    }
}
