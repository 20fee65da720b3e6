package app.screenshot

import app.screenshot.data.ScreenshotRepositoryImpl

/**
 * Stops screenshot detection: MainActivity.onStop unregisters its repository's observer.
 */
class ScreenshotMonitor(val screenshotRepository: ScreenshotRepositoryImpl)
