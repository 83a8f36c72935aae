package uniffi.mapmap

// A source of layer files for the engine, implemented by the app.
interface LayerFetcher {
    
    // Fetches `relPath` to `destPath`, verifying it against `expectedBlake3`.
    fun `fetch`(`relPath`: kotlin.String, `expectedBlake3`: kotlin.String, `destPath`: kotlin.String)

    companion object
}
