@file:OptIn(ExperimentalPagerApi::class)

package app.airesult

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.theme.LocalDawnTypography
import app.theme.color.DawnColors
import app.ui.components.TextComponent
import app.ui.components.VisibilityState
import com.dormevan.dawn.ai.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** The restart suggestion: a short notice and the reload button. */
@Composable
fun RestartSuggestionDialogContent(onReloadClick: () -> Unit) {
    Column(Modifier.padding(24.dp).fillMaxWidth()) {
        Text(
            text = "Something went wrong. Reload to try again.",
            color = Color.Black,
            style = LocalDawnTypography.current.body,
        )
        Spacer(Modifier.height(16.dp))
        TextButton(onClick = onReloadClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Reload", style = LocalDawnTypography.current.button)
        }
    }
}

/** The survey question and one button per answer; an answer runs its callback with its position. */
@Composable
fun FeedbackDialogContent(survey: Survey) {
    Column(Modifier.padding(24.dp).fillMaxWidth()) {
        Text(text = survey.title, color = Color.Black, style = LocalDawnTypography.current.label)
        Spacer(Modifier.height(16.dp))
        survey.options.forEachIndexed { index, (text, onSelected) ->
            TextButton(onClick = { onSelected(index) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = text, style = LocalDawnTypography.current.button)
            }
        }
    }
}

/** The tips, each a title and its styled paragraphs, then the edit and close buttons. */
@Composable
fun EditTipsDialogContent(suggestions: List<Tip>, onEditSelected: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.padding(24.dp).fillMaxWidth()) {
        suggestions.forEach { tip ->
            Text(text = tip.title, color = Color.Black, style = LocalDawnTypography.current.label)
            tip.paragraphs.forEach { (text, tags) ->
                Spacer(Modifier.height(12.dp))
                TextComponent(text, Color.Black, LocalDawnTypography.current.body, richText = tags)
            }
            Spacer(Modifier.height(24.dp))
        }
        TextButton(onClick = onEditSelected, modifier = Modifier.fillMaxWidth()) {
            Text(text = "OK, Got It!", style = LocalDawnTypography.current.button)
        }
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Close", style = LocalDawnTypography.current.button)
        }
    }
}

/** The save-with-logo choice (SaveLogoDialog). */
@Composable
fun SaveImageDialogContent(onSaveWithLogoRequest: (Boolean) -> Unit, onRemoveLogoRequest: () -> Unit) {
    SaveLogoDialog(onSaveWithLogoRequest, 0, onRemoveLogoRequest)
}

/** The show/hide prompt label and its switch; the switch reports the click, not the new value. */
@Composable
fun RowScope.SecondaryActionButtonContent(state: AIResultState.Result, onClick: () -> Unit) {
    Text(text = state.promptText, color = Color.White, style = LocalDawnTypography.current.button)
    Spacer(Modifier.weight(1f))
    Switch(checked = state.promptVisible, onCheckedChange = { onClick() })
}

/**
 * One page: the zoomable image and, while the page has a prompt entry, the magic badge at its top-left
 * that reports the page shown for editing (as ResultItemContent; the image's own click resets its zoom).
 */
@Composable
fun ResultPagerItem(
    images: List<AIResultState.ResultImage>,
    page: Int,
    pagerState: PagerState,
    onImageLoadFailed: () -> Unit,
    prompts: List<String>,
    onImageClick: (Int) -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        ZoomableImage(
            modifier = Modifier.fillMaxSize(),
            image = images[page],
            pagerState = pagerState,
            onLoadError = onImageLoadFailed,
        )
        if (prompts.getOrNull(page) != null) {
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(DawnColors.highlight)
                    .clickable { onImageClick(pagerState.currentPage) }
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(R.drawable.ic_magic), "Edit", Modifier.padding(13.dp).size(24.dp), tint = Color.White)
            }
        }
    }
}

/** Pages away from the centre shrink and fade, by their distance from it (0..1). */
fun GraphicsLayerScope.applyPageTransition(pagerScope: PagerScope, page: Int) {
    val fraction = 1f - abs(pagerScope.calculateCurrentOffsetForPage(page)).coerceIn(0f, 1f)
    val scale = lerp(0.85f, 1f, fraction)
    scaleX = scale
    scaleY = scale
    alpha = lerp(0.5f, 1f, fraction)
}

/** Pinch, pan and reset gestures of ZoomableImage (ZoomableImageCoroutine). */
suspend fun PointerInputScope.handleZoomGestures(
    isZoomEnabled: Boolean,
    scale: MutableState<Float>,
    scope: CoroutineScope,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>,
    rotation: MutableState<Float>,
) {
    with(ZoomableImageCoroutine(isZoomEnabled, scale, scope, offsetX, offsetY, rotation)) {
        this@handleZoomGestures.invoke()
    }
}

/** Draws the zoom state on the layer (GraphicsLayerBlock). */
fun GraphicsLayerScope.applyZoom(
    isZoomEnabled: Boolean,
    minScale: Float,
    maxScale: Float,
    scale: MutableState<Float>,
    isRotationEnabled: Boolean,
    rotation: MutableState<Float>,
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>,
) {
    GraphicsLayerBlock(isZoomEnabled, minScale, maxScale, scale, isRotationEnabled, rotation, offsetX, offsetY)(this)
}

/** Advances the loading bar and its message until 0.95 (ProgressAnimation). */
suspend fun animateLoadingProgress(progress: MutableState<Float>, loadingMessageIndex: MutableState<Int>) {
    val progressRef = Ref.ObjectRef<MutableState<Float>>().apply { element = progress }
    val indexRef = Ref.ObjectRef<MutableState<Int>>().apply { element = loadingMessageIndex }
    ProgressAnimation(progressRef, indexRef).run()
}

/** Lets the bar's last 100 ms step to 1f finish, then closes the overlay. */
suspend fun hideLoadingDialog(loadingDialogState: VisibilityState) {
    delay(100L)
    loadingDialogState.hide()
}

/** Back to the first image (ScrollToFirstImage). */
suspend fun scrollPager(pagerState: PagerState) {
    pagerState.animateScrollToPage(0)
}

/** Opens the app's Play Store page; onFailed runs when no app can open it. */
fun openPlayStore(context: Context, packageName: String, onFailed: () -> Unit) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        onFailed()
    }
}
