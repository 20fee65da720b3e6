package app.screenshot

import app.screenshot.data.ScreenshotRepositoryImpl

/**
 * Starts screenshot detection: MainActivity.onStart registers an observer on its repository.
 */
class ScreenshotDetector(val screenshotRepository: ScreenshotRepositoryImpl)
