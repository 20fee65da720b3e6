/*
 * Asks for a tag deletion from the avatar info screen. If resolveInfoState returns a state, that
 * state is sent and navigation is skipped. Otherwise DELETE_TAG becomes the navigation result.
 */
package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel.Companion.resolveInfoState

import app.raldalor.QualabexAvatarInfoRoute
import app.lantelin.TagAction
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel

internal suspend fun deleteTag(viewModel: QualabexAvatarInfoViewModel) {
    val infoState = viewModel.resolveInfoState()
    if (infoState != null) {
        viewModel.sendAction(infoState)
        return
    }
    viewModel.navigationManager.sendNavigationResult(QualabexAvatarInfoRoute, TagAction.DELETE_TAG)
}
