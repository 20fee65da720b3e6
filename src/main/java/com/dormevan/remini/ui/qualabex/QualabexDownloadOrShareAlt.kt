/*
 * Reports a shared avatar image by passing the generation id, image URL, optional URI text and
 * optional avatar id to featureAvailability.onImageShared; unlike the save path, no action is sent
 * before it.
 */
package com.dormevan.remini.ui.qualabex

import app.analytics4.EntryPoint
import app.error.ReminiError
import app.ui.ViewUtils.Companion.asTextValue
import base.functional.Result
import base.functional.getOrNull

internal class QualabexDownloadOrShareAlt(
    private val viewModel: QualabexViewModel,
    private val generationId: String,
    private val imageUrl: String,
    private val uriProvider: Result<ReminiError, String>,
    private val avatarId: String?,
    private val sourceType: Int
) {
    suspend fun run() {
        // Both text arguments are null when their source value is null.
        viewModel.featureAvailability.onImageShared(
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
