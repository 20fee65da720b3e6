/*
 * Reports a shared image from the generation-finished modal by passing the generation id, image
 * URL, optional URI text and the view model's collectionId to processor.onImageShared; unlike the
 * save path, no action is sent first.
 */
package com.dormevan.remini.ui.qualabex

import app.analytics4.EntryPoint
import app.error.ReminiError
import app.ui.ViewUtils.Companion.asTextValue
import base.functional.Result
import base.functional.getOrNull

class GenerationFinishedDownloadOrShareAlt(
    private val model: QualabexGenerationFinishedViewModel,
    private val generationId: String,
    private val imageUrl: String,
    private val uriProvider: Result<ReminiError, String>,
    private val sourceType: Int
) {
    suspend fun run() {

        model.processor.onImageShared(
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
