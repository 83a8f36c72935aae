// Stand-in for valhalla-mobile's engine config model (outside code that cannot be had): only the
// part the engine stand-in reads, `mjolnir.tile_dir`.
package com.valhalla.config.models

import com.squareup.moshi.Json

data class ValhallaConfig(
    @Json(name = "mjolnir") val mjolnir: Mjolnir,
) {
    data class Mjolnir(
        @Json(name = "tile_dir") val tileDir: String,
    )
}
