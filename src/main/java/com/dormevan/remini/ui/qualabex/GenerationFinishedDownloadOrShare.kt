/*
 * Reports a saved image from the generation-finished modal: run first sends TagCreated through the
 * view model, then passes the generation id, image URL, optional URI text and the view model's
 * collectionId to imageGenerator.onImageSaved.
 */
package com.dormevan.remini.ui.qualabex

import app.analytics4.EntryPoint
import app.error.ReminiError
import app.ui.ViewUtils.Companion.asTextValue
import app.qualabex.ResultEvent as QualabexEvent2
import base.functional.Result
import base.functional.getOrNull

class GenerationFinishedDownloadOrShare(
    private val model: QualabexGenerationFinishedViewModel,
    private val generationId: String,
    private val imageUrl: String,
    private val uriProvider: Result<ReminiError, String>,
    private val sourceType: Int
) {
    suspend fun run() {
        model.sendAction(QualabexEvent2.TagCreated)

        // If getOrNull yields null, the safe call passes null as the URI argument.
        model.imageGenerator.onImageSaved(
            generationId,
            imageUrl,
            uriProvider.getOrNull()?.asTextValue(),
            model.collectionId,
            null,
            sourceType,
            EntryPoint.DREAMBOOTH_MODAL,
            null,
            1
        )
    }

}
