package debuglogging

import app.debug.DebugLogger
import taggedlog.TaggedLogger

/** A logger whose events carry [tag] before their own tags. */
fun DebugLogger.withTag(tag: String): TaggedLogger = TaggedLogger(this, tag)
