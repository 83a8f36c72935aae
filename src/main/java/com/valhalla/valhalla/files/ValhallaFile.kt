/*
 * Wraps one file named fileName inside filesDir, which defaults to the app's private files
 * directory, for writing, deleting and path lookup. usingAsset first copies a bundled asset of the
 * same name into storage, then returns the wrapper.
 */
package com.valhalla.valhalla.files

import android.content.Context
import java.io.File

class ValhallaFile(
    private val context: Context,
    private val fileName: String,
    private val filesDir: File = context.filesDir
) {

    companion object {
        fun usingAsset(context: Context, fileName: String) : ValhallaFile {
            copyAssetFileToStorage(context, fileName)
            return ValhallaFile(context, fileName)
        }
    }

    /**
     * Rebuilt on each access, so every call resolves the same path afresh.
     */
    private val file: File
        get() = File(filesDir, fileName)

    fun writeText(text: String) {
        file.writeText(text)
    }

    fun writeBytes(bytes: ByteArray) {
        file.writeBytes(bytes)
    }

    fun absolutePath(): String = file.absolutePath

    fun delete() {
        file.delete()
    }

    fun exists() = file.exists()
}
