// Stand-in for valhalla-mobile's asset helper (outside code that cannot be had): copies the asset
// [fileName] to the same name under context.filesDir, where ValhallaFile looks for it.
package com.valhalla.valhalla.files

import android.content.Context
import java.io.File

fun copyAssetFileToStorage(context: Context, fileName: String) {
    context.assets.open(fileName).use { input ->
        File(context.filesDir, fileName).outputStream().use { input.copyTo(it) }
    }
}
