/*
 * Records an ExperimentSegmentReceived user action, without parameters, on the sink in picoRef;
 * throws if the sink is still unset.
 */
package com.dormevan.ramen

import kotlin.jvm.internal.Ref
import pico2.EventSink
import util.trackUserAction

internal suspend fun runExperimentSegmentCoroutine(picoRef: Ref.ObjectRef<EventSink>) {
    val pico = picoRef.element
        ?: throw UninitializedPropertyAccessException("lateinit property pico has not been initialized")
    pico.trackUserAction("ExperimentSegmentReceived", emptyMap())
}
