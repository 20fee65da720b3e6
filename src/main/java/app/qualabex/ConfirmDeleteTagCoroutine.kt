package app.qualabex

import app.data.TagStatusRepositoryImpl
import app.setup.TagStatus
import com.dormevan.remini.ui.qualabex.QualabexViewModel

/**
 * The cast throws if tagStatusRepository is not a TagStatusRepositoryImpl.
 */
internal suspend fun confirmDeleteTag(viewModel: QualabexViewModel) {
    (viewModel.tagStatusRepository as TagStatusRepositoryImpl).setDeleted(TagStatus.DELETED)
    // The tag is marked deleted first. The state is then rebuilt with its second field null and
    // every other value copied. Cancelled follows.
    viewModel.setState(
        QualabexState.Loaded(
            viewModel.state.avatars,
            null,
            viewModel.state.maxFreeDailyImageGenerations,
            viewModel.state.maxFreeDailyTagGenerations,
            viewModel.state.maxPremiumDailyImageGenerations,
            viewModel.state.maxPremiumDailyTagGenerations,
            viewModel.state.mainScreenPadding,
            viewModel.state.isGenerationAvailable
        )
    )
    viewModel.sendAction(QualabexEvent.Cancelled)
}
