package app.qualabex

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.viewmodel.bindActionExecutor
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

/**
 * The photo-picking sheet of the avatars tab (route QualabexPickImagesRoute): the criteria, the
 * picked photos and one button that picks photos from the gallery or, once some are picked,
 * creates the tag from them. Close and back dismiss the route without a result.
 */
@Composable
internal fun PickImagesScreen(viewModel: QualabexPickImagesViewModel) {
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        viewModel.onImagesPicked(uris)
    }
    viewModel.bindActionExecutor { }
    // Four photos to a row, inside the sheet's 20 dp insets and the photos' 4 dp padding.
    val imageSize = (LocalConfiguration.current.screenWidthDp - 40) / 4f - 8f
    QualabexUploadSheetContent(
        state = viewModel.viewState,
        onClose = viewModel::onModalDismissRequested,
        onUploadPhotos = { picker.launch("image/*") },
        onCreateTag = viewModel::onCreateTagClicked,
        bounderMap = QualabexPickImagesViewModel.criteria,
        availableHeight = imageSize,
    )
    BackHandler { viewModel.onModalDismissRequested() }
}
