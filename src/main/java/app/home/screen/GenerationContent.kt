/*
 * Renders the generation form for one selected artwork state as a single composable that only
 * reads that state and reports every user action through callbacks. A scrollable upper column
 * holds two source tabs, a picture picker (picture mode only), the prompt field, the style
 * selector, and either an aspect-ratio row (text mode) or a transformation row (picture mode).
 * Below it sits a full-width generate button. The button is enabled from the same state, so the
 * caller updates the state after each callback and the form recomposes.
 */
package app.home.screen

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.generation.model.ContentType
import app.generation.model.aspectRatioLabel
import app.generation.model.transformationLabel
import app.ui.components.ButtonStyle
import app.ui.components.PrimaryButton
import app.ui.components.StyleSelector
import app.ui.layout.fillRemainingWidth
import app.ui.theme.AppTheme
import theme.ColorPalette
import coil.compose.rememberAsyncImagePainter
import com.dormevan.dawn.ai.R

/**
 * Stateless form. The mode, the picture, the prompt text, the styles and the results all come from
 * input, and each tap goes to one of the callbacks. Several callbacks are wrapped in remember
 * keyed on the callback itself, so child composables get the same lambda instance until the caller
 * passes a new one.
 */
@Composable
fun GenerationContent (
    input: ArtworkState.SelectedArtworkState,
    onSubmit: () -> Unit,
    onPickSketch: () -> Unit,
    onModeChange: (ContentType) -> Unit,
    onImagePicked: (Uri) -> Unit,
    onImageClear: () -> Unit,
    onRemoveImage: () -> Unit,
    editorState: FocusRequester,
    onFocusPrompt: (String) -> Unit,
    onStyleChange: () -> Unit,
    onStyleClear: (String) -> Unit,
    onStyleSelected: () -> Unit,
    onGenerate: (String) -> Unit,
    onGenerateClick: (String) -> Unit
) {
    val selectedArtwork = input
    // The two mode flags come from the runtime subtype of the state. The later casts to
    // PictureArtworkState run only on paths guarded by isImageMode.
    val isTextMode = selectedArtwork is ArtworkState.TextArtworkState
    val isImageMode = selectedArtwork is ArtworkState.PictureArtworkState
    // Picture mode splits further by artworkType. IMAGE gives the "Select an image" wording, and
    // any other type gives the sketch wording.
    val isImageSource = isImageMode && selectedArtwork.artworkType == ContentType.IMAGE

    // SpaceBetween, together with the weight(1f) on the inner column, pins the generate button to
    // the bottom while the inner column takes the rest of the height.
    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column (
            modifier = if (selectedArtwork.results.isNotEmpty()) {
                Modifier.fillMaxWidth().weight(1f).fillMaxHeight()
            } else {
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .weight(1f)
                    .fillMaxHeight()
            }
        ) {
            Row {
                SourceTab(
                    "From text",
                    R.drawable.ic_text,
                    isTextMode,
                    remember(onModeChange) { { onModeChange(ContentType.TEXT) } }
                )
                SourceTab(
                    "From sketch",
                    R.drawable.ic_sketch,
                    isImageMode && selectedArtwork.artworkType == ContentType.SKETCH,
                    remember(onModeChange) { { onModeChange(ContentType.SKETCH) } }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            if (isImageMode) {
                Box (
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .clickable {
                            // The image is turned into a Uri through its string form. A present
                            // image is reported through onImagePicked, and a missing one triggers
                            // onImageClear.
                            val image = (selectedArtwork as ArtworkState.PictureArtworkState).image
                            if (image != null) onImagePicked(Uri.parse(image.toString())) else onImageClear()
                        }
                        .background(Color.White)
                ) {
                    val pictureArtwork = selectedArtwork as ArtworkState.PictureArtworkState
                    Row (
                        modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth(),
                        verticalAlignment = if (pictureArtwork.image != null) Alignment.Top else Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(
                                if (selectedArtwork.artworkType == ContentType.SKETCH) R.drawable.ic_sketch
                                else R.drawable.ic_image
                            ),
                            contentDescription = null,
                            tint = if (pictureArtwork.image != null) Color.Gray else ColorPalette.textPrimary
                        )
                        if (pictureArtwork.image != null) {
                            Spacer(modifier = fillRemainingWidth(Modifier))
                            Box (contentAlignment = Alignment.Center) {
                                // Coil's rememberAsyncImagePainter loads the image asynchronously
                                // from the Uri. The Image shows whatever the painter currently
                                // holds, cropped to a fixed 180dp height.
                                val uri = Uri.parse(pictureArtwork.image.toString())
                                val painter = rememberAsyncImagePainter(uri)
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .height(180.dp)
                                        .border(0.5.dp, ColorPalette.accent, RoundedCornerShape(12.dp))
                                        .clip(RoundedCornerShape(12.dp)),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            Spacer(modifier = fillRemainingWidth(Modifier))
                            // This 12dp icon has its own clickable inside the clickable Box. A tap
                            // on it is handled here and reaches onRemoveImage, not the Box's
                            // picker handler.
                            Icon(
                                painter = painterResource(R.drawable.ic_tiny_close),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(12.dp)
                                    .clickable(onClick = remember(onRemoveImage) { { onRemoveImage() } }),
                                tint = Color.Black
                            )
                        } else {
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = if (isImageSource) "Select an image" else "Draw a sketch",
                                color = ColorPalette.textPrimary,
                                style = AppTheme.typography.body
                            )
                            Spacer(modifier = fillRemainingWidth(Modifier))
                            // This button repeats the Box's click logic exactly. Tapping the
                            // button or anywhere else in the card leads to the same callback.
                            Button(
                                onClick = {
                                    val image = (selectedArtwork as ArtworkState.PictureArtworkState).image
                                    if (image != null) onImagePicked(Uri.parse(image.toString())) else onImageClear()
                                },
                                modifier = Modifier,
                                elevation = null,
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = ColorPalette.buttonBackground),
                                contentPadding = PaddingValues(12.dp, 12.dp)
                            ) {
                                // The button label is chosen by the same image-versus-sketch flag
                                // as the text beside it.
                                PickSourceButtonLabel(isImageSource)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }

            Box (modifier = Modifier.minimumInteractiveComponentSize().fillMaxWidth()) {
                // The selection colors are overridden only for the prompt field below. The rest of
                // the screen keeps the inherited LocalTextSelectionColors.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = ColorPalette.textPrimary,
                        backgroundColor = ColorPalette.selectionBackground
                    )
                ) {
                    // The prompt field gets the focus requester passed in as editorState, so the
                    // caller can move focus into it. It reports changes through onFocusPrompt.
                    PromptField(selectedArtwork, isTextMode, isImageSource, editorState, onFocusPrompt)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // The focus manager is read during composition because the click handler below runs
            // outside composition and cannot read composition locals.
            val focusManager = LocalFocusManager.current
            Box (
                modifier = Modifier.clickable {
                    // Focus is cleared before onStyleChange runs, so the prompt field loses focus
                    // before the style flow begins.
                    focusManager.clearFocus()
                    onStyleChange()
                }
            ) {
                // StyleSelector also receives onStyleChange. The same callback can therefore fire
                // from the surrounding Box and from inside the selector.
                StyleSelector(
                    selectedArtwork.styles,
                    "In which style?",
                    selectedArtwork.selectedStyle,
                    onStyleClear,
                    onStyleSelected,
                    onGenerate,
                    onStyleChange,
                    modifier = Modifier
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Exactly one settings row is shown: aspect ratio in text mode, transformation in
            // picture mode. A state that is neither subtype shows no row.
            if (isTextMode) {
                Box (
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .clickable(onClick = remember(onSubmit) { { onSubmit() } })
                        .background(Color.White)
                ) {
                    Row (
                        modifier = Modifier.padding(vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_frame),
                            contentDescription = null,
                            tint = ColorPalette.accent
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = "Aspect Ratio",
                            color = ColorPalette.accent,
                            style = AppTheme.typography.label
                        )
                        Spacer(modifier = fillRemainingWidth(Modifier))
                        // The current ratio is right-aligned by the fillRemainingWidth spacer
                        // before it.
                        Text(
                            text = aspectRatioLabel(selectedArtwork.aspectRatio),
                            color = ColorPalette.textSecondary,
                            style = AppTheme.typography.label
                        )
                    }
                }
            } else if (isImageMode) {
                Box (
                    modifier = Modifier
                        .clip(RoundedCornerShape(15.dp))
                        .clickable(onClick = remember(onPickSketch) { { onPickSketch() } })
                        .background(Color.White)
                ) {
                    Row (
                        modifier = Modifier.padding(vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_transformation),
                            contentDescription = null,
                            tint = ColorPalette.accent
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = "Transformation",
                            color = ColorPalette.accent,
                            style = AppTheme.typography.label
                        )
                        Spacer(modifier = fillRemainingWidth(Modifier))
                        Text(
                            text = transformationLabel((selectedArtwork as ArtworkState.PictureArtworkState).transformation),
                            color = ColorPalette.textSecondary,
                            style = AppTheme.typography.label
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // The interaction source is remembered, so InteractionArea receives the same instance
            // across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            InteractionArea(interactionSource)
            // The trailing spacer takes the column's remaining height, so the content above stays
            // top-aligned.
            Spacer(modifier = Modifier.fillMaxHeight().alpha(1f))
        }
        // Fixed gap between the weighted upper column and the generate button.
        Spacer(modifier = Modifier.height(16.dp))

        // A picture-based generation also needs its picture before it can start
        val isGenerateEnabled = if (isImageMode) {
            (selectedArtwork as ArtworkState.PictureArtworkState).image != null && selectedArtwork.textArtwork.isNotEmpty()
        } else {
            // In text mode, only a non-empty prompt is required. For example, a prompt of "cat"
            // with no picture enables the button in text mode but leaves it disabled in picture
            // mode. An empty prompt disables it in both modes.
            selectedArtwork.textArtwork.isNotEmpty()
        }
        // The click passes the prompt text as it is at the moment of the tap. While
        // isGenerateEnabled is false, the button is rendered disabled and onGenerateClick is not
        // called.
        PrimaryButton(
            onClick = { onGenerateClick(selectedArtwork.textArtwork) },
            text = "Generate Images",
            iconRes = R.drawable.ic_next,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.PRIMARY_DEFAULT_BLACK,
            textStyle = AppTheme.typography.button,
            shape = RoundedCornerShape(15.dp),
            contentPadding = PaddingValues(vertical = 20.dp),
            enabled = isGenerateEnabled,
        )
    }

}
