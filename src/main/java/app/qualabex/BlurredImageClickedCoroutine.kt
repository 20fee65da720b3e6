/*
 * Sends the user to the paywall with entry point DREAMBOOTH_AFTER_TRAINING and discards any result
 * that navigateToPaywall returns.
 */
package app.qualabex

import app.analytics4.EntryPoint
import com.dormevan.remini.ui.qualabex.QualabexGenerationFinishedViewModel

internal suspend fun blurredImageClickedCoroutine(model: QualabexGenerationFinishedViewModel) {
    navigateToPaywall(model.navigationManager, EntryPoint.DREAMBOOTH_AFTER_TRAINING)
}
