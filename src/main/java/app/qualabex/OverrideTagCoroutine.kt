package app.qualabex

import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel.Companion.resolveInfoState

import app.raldalor.QualabexAvatarInfoRoute
import app.lantelin.TagAction
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel

/**
 * Asks to override a tag. A non-null state from resolveInfoState is sent and ends the call. Only
 * when it is null is OVERRIDE_TAG sent as the navigation result.
 */
internal suspend fun overrideTag(viewModel: QualabexAvatarInfoViewModel) {
    val infoState = viewModel.resolveInfoState()
    if (infoState != null) {
        viewModel.sendAction(infoState)
        return
    }
    viewModel.navigationManager.sendNavigationResult(QualabexAvatarInfoRoute, TagAction.OVERRIDE_TAG)
}
