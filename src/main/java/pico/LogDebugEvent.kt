package pico

import app.util3.SetupHelpers
import pico2.EventSink

/**
 * Tracks a "DebugEvent" of the ramen setup on [this] (built by SetupHelpers.logDebugEvent$default):
 * file and function are given as "", and [info] defaults to an empty map.
 */
fun EventSink.logDebugEvent(name: String, info: Map<String, Any?> = emptyMap()) =
    SetupHelpers.`logDebugEvent$default`(this, name, info, 64 or 128)
