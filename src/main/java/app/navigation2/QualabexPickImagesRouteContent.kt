package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.qualabex.PickImagesScreen
import app.raldalor.QualabexPickImagesRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

/** The "qualabex_pick_images" dialog destination: photo picking after QualabexScreens' permission steps. */
@Composable
fun QualabexPickImagesRoute.content() {
    val viewModel = hiltViewModel<QualabexPickImagesViewModel>()
    reminiViewModelInitializer(viewModel)
    QualabexPermissionWiring(viewModel)
    PickImagesScreen(viewModel)
}
