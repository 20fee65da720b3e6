/*
 * Draws the upload progress overlay: a translucent ivory layer holding a decoration, a small
 * spinner, a title and an uploaded/picked counter. The counter reads the uploaded count from
 * ImagePickerState, caching the last non-null value so the text stays meaningful while the parent
 * AnimatedVisibility fades the overlay out.
 */
package app.qualabex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.components.LoadingOverlayDecoration
import app.ui.theme.AppTheme
import theme.ColorPalette

/**
 * Declared on AnimatedVisibilityScope, so it can only be called from inside AnimatedVisibility
 * content, as the upload sheet does.
 */
@Composable
fun AnimatedVisibilityScope.QualabexUploadingPhotosContent(
    imagePickerState: ImagePickerState
) {
    val typography = AppTheme.typography
    // Keep the last known uploaded count so the exit animation still shows a number.
    val numUploadedImages = imagePickerState.numUploadedImages
    val lastNumUploadedImages = remember { mutableStateOf(numUploadedImages) }
    // The remembered holder has no keys, so it survives recompositions. Writing it only for
    // non-null values means that if the count goes 3 and then null, the fading overlay still shows
    // 3.
    if (numUploadedImages != null) lastNumUploadedImages.value = numUploadedImages
    // Overlay that swallows touches while the photos are being uploaded
    Box(
        modifier =
            Modifier
                .background(color = ColorPalette.ivory.copy(alpha = 0.95f))
                .fillMaxWidth()
                .clickable(onClick = {})
                .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = Alignment.Center
    ) {
        LoadingOverlayDecoration()
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier =
                    Modifier
                        .size(16.dp),
                color = ColorPalette.white,
                strokeWidth = 2.5.dp
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "Uploading photos...",
                color = Color.Black,
                style = typography.body24
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The numerator falls back to 0 only if no count was ever seen. The denominator is
            // read live from pickedImages, so with 3 of 10 uploaded the text reads 3/10.
            Text(
                text = "${lastNumUploadedImages.value ?: 0}/${imagePickerState.pickedImages.size} photos uploaded",
                color = ColorPalette.grey,
                style = typography.body16
            )
        }
    }
}
