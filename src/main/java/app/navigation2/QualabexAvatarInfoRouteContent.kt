package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexAvatarInfoRoute
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexAvatarInfoViewModel

/** The "qualabex_avatar_info" dialog destination: QualabexScreens' avatar info content. */
@Composable
internal fun QualabexAvatarInfoRoute.content() {
    // The graph passes no entry; the dialog's owner is its back stack entry.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    reminiViewModelInitializer(hiltViewModel<QualabexAvatarInfoViewModel>())
    QualabexScreens.avatarInfoContent(entry)
}
