/*
 * Turns JSONL text into a validated corpus, treating the first non-blank line as the header and
 * every later non-blank line as a GPS fix. parse reads the lines once, keeping the header, the fix
 * list and the last timestamp as local state. parseHeader and parseFix check the fields and throw
 * CorpusFormatException with the 1-based line number. A corpus must have a header and at least one
 * fix.
 */
package ai.mapmap.replay

import org.json.JSONException
import org.json.JSONObject

/** Immutable, validated JSONL replay corpus. */
data class DriveCorpus(
    val header: DriveHeader,
    val fixes: List<DriveFix>,
) {
    companion object {
        const val FORMAT_VERSION = 1

        fun parse(jsonl: String): DriveCorpus {
            var header: DriveHeader? = null
            val fixes = mutableListOf<DriveFix>()
            // Holds the timestamp of the last accepted fix and stays null until the first fix, so
            // the first fix skips the ordering check.
            var previousTime: Long? = null

            jsonl.lineSequence().forEachIndexed { lineIndex, rawLine ->
                val lineNumber = lineIndex + 1
                val line = rawLine.trim()
                // Blank lines are skipped anywhere, even before the header, but they still count
                // toward reported line numbers.
                if (line.isEmpty()) return@forEachIndexed

                val json = try {
                    JSONObject(line)
                } catch (error: JSONException) {
                    throw CorpusFormatException("line $lineNumber: invalid JSON: ${error.message}")
                }

                // The first JSON object is always taken as the header, since no field marks a line
                // as a header or a fix.
                if (header == null) {
                    header = parseHeader(json, lineNumber)
                } else {
                    // A non-numeric value throws JSONException, reported as a format error here.
                    val fix = try {
                        parseFix(json, lineNumber)
                    } catch (error: JSONException) {
                        throw CorpusFormatException("line $lineNumber: invalid fix: ${error.message}")
                    }
                    // Timestamps must strictly increase: after a fix at 1000, a fix at 1000 is
                    // rejected and a fix at 1001 is accepted.
                    previousTime?.let { previous ->
                        if (fix.tMs <= previous) {
                            throw CorpusFormatException("line $lineNumber: t_ms ${fix.tMs} is not after previous fix at $previous")
                        }
                    }
                    previousTime = fix.tMs
                    fixes += fix
                }
            }

            // The header is missing only when every line is blank, and the fix list is empty when
            // the corpus has only a header line.
            return DriveCorpus(
                header = header ?: throw CorpusFormatException("corpus is missing its header line"),
                fixes = fixes.also {
                    if (it.isEmpty()) throw CorpusFormatException("corpus contains no GPS fixes")
                },
            )
        }

        private fun parseHeader(json: JSONObject, lineNumber: Int): DriveHeader {
            // A missing version falls back to -1, which never equals FORMAT_VERSION, so it is
            // reported as unsupported.
            val version = json.optInt("format_version", -1)
            if (version != FORMAT_VERSION) {
                throw CorpusFormatException("line $lineNumber: unsupported corpus format version $version (supported: $FORMAT_VERSION)")
            }
            val name = json.optString("name", "")
            if (name.isBlank()) {
                throw CorpusFormatException("line $lineNumber: corpus header has an empty name")
            }
            return DriveHeader(
                formatVersion = version,
                name = name,
                description = json.optString("description", ""),
                routeFixture = json.optString("route_fixture", ""),
                seed = json.optLong("seed", 0),
            )
        }

        private fun parseFix(json: JSONObject, lineNumber: Int): DriveFix {
            // This checks only that the keys are present, so an explicit null for lat passes here,
            // and getDouble then throws the JSONException that parse wraps.
            if (!json.has("t_ms") || !json.has("lat") || !json.has("lon")) {
                throw CorpusFormatException("line $lineNumber: fix requires t_ms, lat and lon")
            }

            val latitude = json.getDouble("lat")
            val longitude = json.getDouble("lon")
            // The bounds are inclusive, so exactly -90 or 90 for latitude and -180 or 180 for
            // longitude are accepted.
            if (!latitude.isFinite() || latitude !in -90.0..90.0) {
                throw CorpusFormatException("line $lineNumber: latitude $latitude is out of range")
            }
            if (!longitude.isFinite() || longitude !in -180.0..180.0) {
                throw CorpusFormatException("line $lineNumber: longitude $longitude is out of range")
            }

            val speed = json.optionalDouble("speed_mps")
            if (speed != null && (!speed.isFinite() || speed < 0)) {
                throw CorpusFormatException("line $lineNumber: speed $speed m/s is invalid")
            }
            val bearing = json.optionalDouble("bearing_deg")
            // The bearing range is half-open: 0 is valid, while 360 must be written as 0.
            if (bearing != null && (!bearing.isFinite() || bearing !in 0.0..< 360.0)) {
                throw CorpusFormatException("line $lineNumber: bearing $bearing degrees is out of range")
            }
            val accuracy = json.optionalDouble("horizontal_accuracy_m")
            // Accuracy must be strictly positive, whereas a speed of zero is allowed.
            if (accuracy != null && (!accuracy.isFinite() || accuracy <= 0)) {
                throw CorpusFormatException("line $lineNumber: horizontal accuracy $accuracy m is invalid")
            }

            return DriveFix(
                tMs = json.getLong("t_ms"),
                lat = latitude,
                lon = longitude,
                speedMps = speed,
                bearingDeg = bearing,
                horizontalAccuracyM = accuracy,
            )
        }

        /**
         * An absent key and an explicit JSON null both map to null, so optional fields can be
         * omitted or given as null.
         */
        private fun JSONObject.optionalDouble(key: String): Double? =
            if (has(key) && !isNull(key)) getDouble(key) else null
    }
}
