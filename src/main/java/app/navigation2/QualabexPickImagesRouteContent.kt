package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.raldalor.QualabexPickImagesRoute
import app.raldalor.QualabexScreens
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

/** The "qualabex_pick_images" dialog destination: QualabexScreens' photo picking content. */
@Composable
fun QualabexPickImagesRoute.content() {
    // The graph passes no entry; the dialog's owner is its back stack entry.
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    reminiViewModelInitializer(hiltViewModel<QualabexPickImagesViewModel>())
    QualabexScreens.pickImagesContent(entry)
}
