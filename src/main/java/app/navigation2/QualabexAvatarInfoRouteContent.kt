package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.qualabex.QualabexAvatarInfoScreen
import app.raldalor.QualabexAvatarInfoRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel

/** The "qualabex_avatar_info" dialog destination: the avatar info sheet. */
@Composable
internal fun QualabexAvatarInfoRoute.content() {
    val viewModel = hiltViewModel<QualabexAvatarInfoViewModel>()
    reminiViewModelInitializer(viewModel)
    QualabexAvatarInfoScreen.Content(viewModel)
}
