/*
 * Builds the photo-upload sheet: a close button, a scrolling list of upload items, and one bottom
 * button whose action, label, icon and enabled state follow the picked images in ImagePickerState.
 * While numUploadedImages is non-null, a fading overlay covers the whole column to show upload
 * progress.
 */
package app.qualabex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dormevan.dawn.ai.R
import app.ui.components.PrimaryButton as AppButton
import app.ui.components.ButtonStyle as ButtonType
import app.typography.buttonLabel
import app.ui.components.CloseButton
import app.ui.theme.AppTheme

@Suppress("ktlint:standard:function-naming")
@Composable
fun QualabexUploadSheetContent(
    state: ImagePickerState,
    onClose: () -> Unit,
    onUploadPhotos: () -> Unit,
    onCreateTag: () -> Unit,
    bounderMap: Array<String>,
    availableHeight: Float
) {
    // One value drives the vertical sheet padding, the horizontal insets, the button's vertical
    // content padding and its icon size, so changing it resizes all four.
    val sheetPadding = 20.dp
    Box(
        modifier =
            Modifier
                .background(color = AppTheme.colors.background)
                .padding(vertical = sheetPadding)
                .fillMaxWidth()
    ) {
        Column {
            CloseButton(
                onClick = onClose,
                modifier =
                    Modifier
                        .padding(horizontal = sheetPadding)
                        .align(Alignment.Start),
                color = Color.Black
            )
            Spacer(modifier = Modifier.height(24.dp))
            // weight(1f) gives the list only the height left after the close button, spacer and
            // bottom button, so the button stays on screen however many items there are.
            LazyColumn(
                modifier =
                    Modifier
                        .weight(1f)
                        .alpha(1f),
                horizontalAlignment = Alignment.Start
            ) {
                uploadSheetItems(state, bounderMap, availableHeight, onUploadPhotos)
            }
            // With nothing picked, the button is enabled and asks for uploads. Once images are
            // picked, it switches to Create Tag and is enabled only when the size reaches
            // minImagesToPick. For example, with a minimum of 8, picking 5 disables it and picking
            // 8 enables it.
            AppButton(
                onClick = if (state.pickedImages.isEmpty()) onUploadPhotos else onCreateTag,
                text = if (state.pickedImages.isEmpty()) "Upload 8-12 Photos" else "Create Tag",
                iconRes = if (state.pickedImages.isEmpty()) R.drawable.ic_add else R.drawable.ic_next,
                modifier = Modifier.padding(horizontal = sheetPadding),
                style = ButtonType.PRIMARY_DEFAULT_BLACK,
                textStyle = AppTheme.typography.buttonLabel,
                shape = RoundedCornerShape(12),
                contentPadding = PaddingValues(vertical = sheetPadding),
                enabled = state.pickedImages.isEmpty() || state.pickedImages.size >= state.minImagesToPick,
                iconSize = sheetPadding
            )
        }

        // Declared after the Column inside the Box, so it draws on top. Both the fade in and the
        // fade out take 500 ms.
        AnimatedVisibility(
            visible = state.numUploadedImages != null,
            enter = fadeIn(animationSpec = tween(500)),
            exit = fadeOut(animationSpec = tween(500))
        ) {
            QualabexUploadingPhotosContent(state)
        }
    }
}
