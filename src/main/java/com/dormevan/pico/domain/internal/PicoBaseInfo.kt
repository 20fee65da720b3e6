/*
 * Holds a timestamp together with its session details; @Keep stops shrinking tools from removing
 * or renaming these classes.
 */
package com.dormevan.pico.domain.internal

import androidx.annotation.Keep

@Keep
internal data class PicoBaseInfo(
    val timestamp: Double,
    val session: Session
) {
    @Keep
    data class Session(
        val id: String?,
        val containsEvent: Boolean = false,
        val durationInSeconds: Double? = null
    ) {
        companion object
    }
}
