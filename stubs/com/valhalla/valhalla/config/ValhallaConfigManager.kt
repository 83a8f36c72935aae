// Stand-in for valhalla-mobile's config manager (outside code that cannot be had): writes the
// config as JSON to a file in the app's files dir, whose path [absolutePath] gives the engine.
package com.valhalla.valhalla.config

import android.content.Context
import com.valhalla.config.models.ValhallaConfig
import com.valhalla.valhalla.files.ValhallaFile
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class ValhallaConfigManager(context: Context) {
    private val file = ValhallaFile(context, "valhalla.json")

    val absolutePath: String
        get() = file.absolutePath()

    fun writeConfig(config: ValhallaConfig) {
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        file.writeText(moshi.adapter(ValhallaConfig::class.java).toJson(config))
    }
}
