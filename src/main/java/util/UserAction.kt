package util

import app.util3.SetupHelpers
import com.dormevan.pico.domain.entities.PicoEvent
import pico2.EventSink

/** A "UserAction" event of [kind] with [info] (built by SetupHelpers.userActionEvent). */
fun PicoEvent.Companion.userActionEvent(kind: String, info: Map<String, Any?>): PicoEvent =
    SetupHelpers.userActionEvent(this, kind, info)

/** Tracks a "UserAction" event of [kind] with [info] on [this]. */
fun EventSink.trackUserAction(kind: String, info: Map<String, Any?>) = trackEvent(PicoEvent.userActionEvent(kind, info))

/** A list holding only [element] (SharedUtils.singletonListOf). */
@Suppress("UNCHECKED_CAST")
fun <T> singletonListOf(element: T): List<T> = app.util3.SharedUtils.singletonListOf(element) as List<T>
