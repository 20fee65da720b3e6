package com.dormevan.remini.domain.screenshot.entities

/**
 * What the screenshot observer reports: [DefaultChild] when a new image in the media store is a
 * screenshot.
 */
sealed class ScreenshotEvent {
    object DefaultChild : ScreenshotEvent()
}
