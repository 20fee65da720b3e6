/*
 * Reports a saved avatar image: run sends Expired through the view model, then hands the
 * generation id, image URL, optional URI text and optional avatar id to
 * networkStateProvider.onImageSaved with the DREAMBOOTH_YOUR_AVATAR entry point.
 */
package com.dormevan.remini.ui.qualabex

import app.analytics4.EntryPoint
import app.error.ReminiError
import app.ui.ViewUtils.Companion.asTextValue
import app.qualabex.QualabexEvent
import base.functional.Result
import base.functional.getOrNull

internal class QualabexDownloadOrShare(
    private val viewModel: QualabexViewModel,
    private val generationId: String,
    private val imageUrl: String,
    private val uriProvider: Result<ReminiError, String>,
    private val avatarId: String?,
    private val sourceType: Int
) {
    suspend fun run() {
        viewModel.sendAction(QualabexEvent.Expired)
        // The collection slot is null here, and a null avatarId passes null too.
        viewModel.networkStateProvider.onImageSaved(
            generationId,
            imageUrl,
            uriProvider.getOrNull()?.asTextValue(),
            null,
            avatarId?.asTextValue(),
            sourceType,
            EntryPoint.DREAMBOOTH_YOUR_AVATAR,
            null,
            1
        )
    }
}
