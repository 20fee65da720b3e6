package app.qualabex

import app.raldalor.PaywallResult
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel

/** Hands the paywall's result back to the screen that opened the skip-the-queue sheet. */
internal suspend fun markQueueSkipped(model: QualabexSkipTrainingQueueViewModel, paywallResult: PaywallResult) =
    NavigateBackLambda(model, paywallResult)()
