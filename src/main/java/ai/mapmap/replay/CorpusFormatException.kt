package ai.mapmap.replay

/** Thrown for malformed, unsupported, or incomplete replay corpora. */
class CorpusFormatException(message: String) : IllegalArgumentException(message)
