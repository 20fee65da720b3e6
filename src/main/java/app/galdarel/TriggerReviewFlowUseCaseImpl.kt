/*
 * Once enough images are saved, calls setEnabled(false) on the listener and ignores
 * ActivityNotFoundException.
 */
package app.galdarel

import android.content.ActivityNotFoundException
import app.config2.ConfigSnapshot
import app.oracle2.OracleListener
import app.upload2.TriggerReviewFlowUseCase

class TriggerReviewFlowUseCaseImpl constructor(
    private val getSavedDreamboothImagesAmountUseCase: GetSavedDreamboothImagesAmountUseCaseImpl,
    private val appConfiguration: ConfigSnapshot,
    private val reviewManager: OracleListener
) : TriggerReviewFlowUseCase {
    override suspend fun trigger() {
        val savedDreamboothImagesAmount = getSavedDreamboothImagesAmountUseCase.invoke()
        // If the threshold is 10, a count of 9 does nothing, while 10 or more acts on every call.
        if (savedDreamboothImagesAmount >= appConfiguration.age) {
            // Swallowing the exception means trigger never fails for that case.
            try {
                reviewManager.setEnabled(false)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
