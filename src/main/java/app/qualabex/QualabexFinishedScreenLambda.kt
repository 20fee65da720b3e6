/*
 * Suspends until the home screen controller's waitForCompletion returns.
 */
package app.qualabex

import app.layout.HomeScreenController

class QualabexFinishedScreenLambda(
    private val screenState: HomeScreenController
) {
    suspend operator fun invoke() {
        screenState.waitForCompletion()
    }
}
