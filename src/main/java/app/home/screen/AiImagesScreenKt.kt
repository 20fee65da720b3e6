/*
 * Builds the home screen of an image generator in Jetpack Compose. HomeScreen reads its state from
 * HomeViewModel and owns the dialog visibility states, the two bottom sheet states, the activity
 * launchers and a focus requester. It turns each HomeAction received through CollectActions into
 * showing or hiding one of these. Rendering goes through HomeContent, which shows a progress view
 * while generating and otherwise swaps between StyleEditor and HomeBottomSheets with an animation.
 * HomeBottomSheets wraps ReadyContent and CommunityFeed in a modal sheet that lists either aspect
 * ratios or transformation levels. User input goes back up as callbacks bound to view model
 * methods, and the stylePresets and styleCategories lists feed the style editor.
 */
package app.home.screen

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import text.style.StringTransformation as TextFormat
import app.generation.model.transformationIntensityTitle
import app.ui.modifier.roundedIndicator
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.home.HomeViewModel
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import app.generation.model.ArtworkType
import app.generation.model.AspectRatio
import app.generation.model.GalleryImage
import app.generation.model.StyleCategory
import app.generation.model.StylePreset
import app.generation.model.TransformationIntensity
import app.generation.model.aspectRatioTitle
import app.generation.model.description
import app.viewmodel.CollectActions
import app.ui.theme.AppTheme
import app.ui.theme.ThemeDefaults
import theme.ColorPalette
import app.ui.components.ActionButton
import app.ui.components.ButtonStyle
import app.ui.components.ChoiceDialog
import app.ui.components.ConfirmationDialog
import app.ui.components.GridLayout
import app.ui.components.InfoDialog
import app.ui.components.ResultMessage as StyledTag
import app.ui.components.TagTextField
import app.ui.components.VisibilityState
import app.ui.components.rememberDialogState as rememberVisibilityState
import kotlinx.coroutines.launch
import app.ui.modifier.withTopInsetPadding as keyboardPadding
import app.onboarding.getstarted.openUrl

/**
 * Each entry pairs a thumbnail drawable with a comma separated prompt fragment and a display
 * label. StyleEditor lays them out in this order in a two row horizontal grid. A tap passes the
 * preset's prompt and name to onSuggestedStyleSelected.
 */
val stylePresets: List<StylePreset> = listOf(
    StylePreset(
        R.drawable.poster_art,
        "album art, poster, layout, typography, logo, risograph, ghibli, insane detail, 8 k ",
        "Poster Art",
    ),
    StylePreset(R.drawable.japanese, "Ukiyoe, illustration, muted colours", "Japanese"),
    StylePreset(R.drawable.ink, "black ink, hand drawn, minimal art, artgem, monochrome ", "Ink"),
    StylePreset(
        R.drawable.salvador_dali,
        "painting, by Salvador Dal\u00ec, allegory, surrealism, religious art, genre painting, portrait, painter, still life",
        "Salvador Dal\u00ec",
    ),
    StylePreset(R.drawable.van_gogh, "painting, by Van Gogh", "Van Gogh"),
    StylePreset(
        R.drawable.steampunk,
        "steampunk, stylized digital illustration, sharp focus, elegant, intricate, digital painting, concept art, global illumination, ray tracing, advanced technology, pink atmosphere ",
        "Steampunk",
    ),
    StylePreset(
        R.drawable.retrowave,
        "illustration, retrowave art, neon lights, retro, digital art",
        "Retrowave",
    ),
    StylePreset(
        R.drawable.poly_art,
        "low poly, studio lightening, stainless steel, grey color scheme",
        "Poly Art",
    ),
    StylePreset(
        R.drawable.vibrant,
        "psychedelic, water colors spots, vibrant color scheme, highly detailed, romanticism style, cinematic",
        "Vibrant",
    ),
    StylePreset(
        R.drawable.cinematic_render,
        "cinematic, dramatic colors, close-up, cgsociety, computer rendering, uhd, hard surface modeling, 8k, inspired by Beksinski",
        "Cinematic render",
    ),
    StylePreset(
        R.drawable.futuristic,
        "futuristic, elegant atmosphere, glowing lights, highly detailed, digital painting, concept art, smooth, sharp focus, illustration",
        "Futuristic",
    ),
    StylePreset(
        R.drawable.mystical,
        "fireflies, deep focus, d&d, fantasy, intricate, elegant, highly detailed, digital painting, concept art, matte, sharp focus, illustration",
        "Mystical",
    ),
    StylePreset(R.drawable.picasso, "paiting, by Pablo Picasso, cubism", "Picasso"),
    StylePreset(R.drawable.sketch, "pencil, hand drawn, sketch, on paper", "Sketch"),
)

/**
 * StyleEditor renders each item as its own expandable section, in list order, and shows the
 * category's attributes as chips. It also reads each item's requiredTags to decide whether the
 * section is shown. None of these entries passes requiredTags, so their visibility follows
 * whatever StyleCategoryItem provides for that property.
 */
val styleCategories: List<StyleCategoryItem> = listOf(
    StyleCategoryItem(StyleCategory("Artwork", listOf("illustration", "render", "photography"))),
    StyleCategoryItem(
        StyleCategory(
            "Illustration type",
            listOf("drawing", "painting", "digital art", "print", "hand-drawn", "street art"),
        )
    ),
    StyleCategoryItem(StyleCategory("Drawing type", listOf("water color", "pencil", "ink"))),
    StyleCategoryItem(
        StyleCategory(
            "Printing type",
            listOf("graphic novel", "magazine", "poster", "postage stamp", "sticker"),
        )
    ),
    StyleCategoryItem(
        StyleCategory("Render type", listOf("3D Render", "product rendering", "computer rendering"))
    ),
    StyleCategoryItem(
        StyleCategory(
            "Photography type",
            listOf(
                "old photo", "35mm", "macro", "cinematic", "sharp focus", "deep focus", "200mm",
                "expired film",
            ),
        )
    ),
    StyleCategoryItem(
        StyleCategory(
            "Detail",
            listOf("hyper - realistic", "hyper - detailed", "intricate", "minimal", "stylized"),
        )
    ),
    StyleCategoryItem(StyleCategory("Resolution", listOf("8K", "4K", "Low quality"))),
    StyleCategoryItem(
        StyleCategory(
            "Perspective",
            listOf(
                "portrait", "landscape", "bottom POV", "top POV", "distance POV", "close-up",
                "symmetrical",
            ),
        )
    ),
    StyleCategoryItem(
        StyleCategory(
            "Color Scheme",
            listOf(
                "pastel colors", "complementary colors", "muted colors", "vibrant colors",
                "dramatic colors", "vaporwave", "retrowave", "black and white", "colorful", "autochrome",
            ),
        )
    ),
    StyleCategoryItem(
        StyleCategory(
            "Lighting",
            listOf(
                "radiant", "neon lights", "glowing lights", "cinematic lighting", "dramatic lighting",
                "dark lighting", "volumetric lighting", "studio lighting",
            ),
        )
    ),
    StyleCategoryItem(
        StyleCategory(
            "Styles",
            listOf(
                "mystical", "elegant", "futuristic", "abstract", "vaporwave", "retro", "steampunk",
                "geometric", "low Poly", "psychedelic", "smooth", "fantasy", "anime", "ukiyoe", "steampunk",
            ),
        )
    ),
    StyleCategoryItem(
        StyleCategory(
            "Artistic Movement",
            listOf("realistic", "cubism", "surrealism", "futurism", "art deco"),
        )
    ),
)

/**
 * Selectable row showing an aspect ratio option with its ratio label and icon.
 */
@Composable
fun AspectRatioRow(
    aspectRatio: AspectRatio,
    currentAspectRatio: AspectRatio,
    onRowSelected: (AspectRatio) -> Unit,
) {
    // The modifier order matters here. clip comes before clickable, so the ripple stays inside the
    // rounded shape. The selection background is drawn before the padding, so the highlight and
    // the touch area both cover the padded row.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(5))
            .clickable { onRowSelected(aspectRatio) }
            .background(if (currentAspectRatio == aspectRatio) ColorPalette.accentLight else Color.Transparent)
            .padding(horizontal = 12.dp)
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = aspectRatioTitle(aspectRatio),
            color = ColorPalette.textPrimary,
            style = AppTheme.typography.body,
        )
        // The weighted spacer takes up the free width, which pushes the ratio label and the icon
        // to the row's end.
        Spacer(Modifier.weight(1f))
        // This when is used as an expression with no else branch, so it must cover every
        // AspectRatio value; adding a new value will not compile until it gets a label here. For
        // example, VERTICAL shows 2:3 and HORIZONTAL shows 3:2.
        val ratioLabel = when (aspectRatio) {
            AspectRatio.VERTICAL -> "2:3"
            AspectRatio.HORIZONTAL -> "3:2"
            AspectRatio.SQUARE -> "1:1"
        }
        Text(
            text = ratioLabel,
            color = ColorPalette.textPrimary,
            style = AppTheme.typography.body,
        )
        // The icon is chosen in the same exhaustive way as the label. It has no content
        // description because the title and ratio text already carry its meaning.
        val iconRes = when (aspectRatio) {
            AspectRatio.VERTICAL -> R.drawable.ic_vertical_aspect
            AspectRatio.HORIZONTAL -> R.drawable.ic_horizontal_aspect
            AspectRatio.SQUARE -> R.drawable.ic_square_aspect
        }
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = ColorPalette.textPrimary,
        )
    }
}

/**
 * Thin wrapper that passes its modifier and content straight to a Column. It is used as the
 * container for the sheet rows and for ReadyContent.
 */
@Composable
fun SheetColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier) {
        content()
    }
}

/**
 * Provides a confirmation dialog that prompts the user before exiting the flow.
 */
@Composable
fun ExitConfirmationDialog(
    dialogState: VisibilityState,
    onExitConfirmed: () -> Unit,
    onDismissRequested: () -> Unit,
    title: String = stringResource(R.string.enhance_processing_exit_dialog_title),
    message: String = "If you exit now, you won't be able to see the results.",
    confirmLabel: String = stringResource(R.string.enhance_processing_exit_button),
    dismissLabel: String = "No, Keep Generating",
) {
    // The title and confirm label defaults are read from string resources during composition. The
    // dismiss button and a tap outside both call onDismissRequested. HomeScreen binds confirm to
    // cancelling the generation and dismiss to continuing it. The positional arguments follow
    // ConfirmationDialog's parameter order, so reordering that signature would silently swap these
    // strings and callbacks.
    ConfirmationDialog(
        dialogState,
        message,
        confirmLabel,
        onExitConfirmed,
        dismissLabel,
        Modifier.padding(horizontal = 35.dp),
        onDismissClick = onDismissRequested,
        onDismissRequest = onDismissRequested,
        title = title,
        properties = DialogProperties(dismissOnClickOutside = true),
    )
}

/**
 * Shows the generation progress while an image is being generated, otherwise the style editor
 * or the main home content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeContent(
    aspectRatioSheetState: ModalBottomSheetState,
    transformationSheetState: ModalBottomSheetState,
    state: HomeState,
    scrollState: ScrollState,
    onGiveAccessPressed: () -> Unit,
    onOpenSettingsPressed: () -> Unit,
    onSettingsClicked: () -> Unit,
    onAspectRatioClicked: () -> Unit,
    onTransformationLevelClicked: () -> Unit,
    onAspectRatioChanged: (AspectRatio) -> Unit,
    onTransformationLevelChanged: (TransformationIntensity) -> Unit,
    onPromptChanged: (String) -> Unit,
    onStyleChanged: (String) -> Unit,
    onSuggestedStyleSelected: (String, String) -> Unit,
    onStyleAttributeSelected: (String, String) -> Unit,
    onStyleFocused: () -> Unit,
    onStyleCompleted: () -> Unit,
    onChangeStyleIndex: (Int?) -> Unit,
    onClearTags: () -> Unit,
    onRemoveTag: (String) -> Unit,
    onSubmitPrompt: (String) -> Unit,
    onGalleryImageSelected: (Int) -> Unit,
    onSketchClicked: (Uri) -> Unit,
    onRemoveSketch: () -> Unit,
    onChangeArtwork: (ArtworkType) -> Unit,
    onAspectRatioSheetDismiss: () -> Unit,
    onTransformationSheetDismiss: () -> Unit,
    onAskGalleryAccess: () -> Unit,
    focusRequester: FocusRequester,
) {
    // While generating, this branch replaces the whole screen with no transition, and neither the
    // editor nor the sheets are composed. Each new progress target animates linearly. For example,
    // a change from 0.4 to 0.7 takes 3000 ms, while a target of 1f takes 100 ms. The value reaches
    // LinearProgressIndicator as a fraction, where 1f is a full bar.
    if (state is HomeState.Generating) {
        // Finish quickly once the generation is complete.
        val progress by animateFloatAsState(
            targetValue = state.progress,
            animationSpec = tween(if (state.progress == 1f) 100 else 3000, easing = LinearEasing),
        )
        // The full screen surface hides the home content while generation runs.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ColorPalette.background,
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = state.message,
                        color = Color.Black,
                        style = AppTheme.typography.title,
                    )
                    Spacer(Modifier.height(32.dp))
                    // Clipping to CircleShape gives the fixed 108 dp track rounded ends before
                    // roundedIndicator is applied.
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier.width(108.dp).clip(CircleShape).roundedIndicator(),
                        color = ColorPalette.progress,
                        backgroundColor = ColorPalette.progressTrack,
                    )
                }
            }
        }
    } else {
        // readyState is null for any state that is neither Generating nor Ready. Such a state
        // counts as editor closed, so the home branch shows and HomeBottomSheets falls back to
        // ErrorContent.
        val readyState = state as? HomeState.Ready
        remember { mutableStateOf<Any?>(null) }
        // The two AnimatedVisibility blocks use opposite visible conditions, so only one is
        // settled on screen at a time. During a change both are composed. The editor slides up
        // from below by its full height while the home content slides out through the top, and
        // both fade over 500 ms.
        AnimatedVisibility(
            visible = readyState != null && readyState.isStyleEditorOpen,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(animationSpec = tween(500)),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(animationSpec = tween(500)),
        ) {
            // The editor receives the whole HomeState rather than readyState and reads style and
            // styleTags from it directly.
            StyleEditor(
                state,
                onStyleChanged,
                onStyleFocused,
                onRemoveTag,
                onClearTags,
                onSuggestedStyleSelected,
                onStyleCompleted,
                onStyleAttributeSelected,
                onChangeStyleIndex,
                onAspectRatioSheetDismiss,
                onTransformationSheetDismiss,
            )
        }
        AnimatedVisibility(
            visible = !(readyState != null && readyState.isStyleEditorOpen),
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(animationSpec = tween(500)),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut(animationSpec = tween(500)),
        ) {
            // The arguments are positional and match HomeBottomSheets' parameter order. Many of
            // them are lambdas of the same type, such as onSettingsClicked, onGiveAccessPressed
            // and onOpenSettingsPressed. Reordering that signature would compile but wire the
            // wrong callbacks.
            HomeBottomSheets(
                aspectRatioSheetState,
                transformationSheetState,
                state,
                onAspectRatioChanged,
                onTransformationLevelChanged,
                onSettingsClicked,
                onGiveAccessPressed,
                onOpenSettingsPressed,
                scrollState,
                onPromptChanged,
                onStyleChanged,
                onStyleFocused,
                onClearTags,
                onRemoveTag,
                onSubmitPrompt,
                onAspectRatioClicked,
                onTransformationLevelClicked,
                onGalleryImageSelected,
                onSketchClicked,
                onRemoveSketch,
                onChangeArtwork,
                onAspectRatioSheetDismiss,
                onTransformationSheetDismiss,
                onAskGalleryAccess,
                focusRequester,
            )
        }
    }
}

/**
 * Shared surface wrapper that applies a background and shape to the provided content.
 */
@Composable
fun ThemedSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(25),
    backgroundColor: Color = MaterialTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    // Passes everything through to Material Surface. By default it uses the theme's surface colour
    // with 25 percent rounded corners. LoadingContent and ErrorContent fill the screen with it.
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        content = content,
    )
}

/**
 * Top level content for the home screen.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun HomeScreen(viewModel: HomeViewModel) {
    // The result of this launcher is ignored. It exists only to start the system app settings
    // screen for OpenAppSettings.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    val context = LocalContext.current
    // GetContent returns null when the user leaves the picker without choosing anything. Only a
    // real URI is forwarded to onSketch2ImageClicked, the same method HomeContent uses for
    // onSketchClicked.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            viewModel.onSketch2ImageClicked(uri)
        }
    }
    // This and promptKeyboardController below read the same composition local, so they refer to
    // the same controller. One hides the keyboard before sheets close, and the other shows it
    // after the tutorial.
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // Each dialog gets its own remembered VisibilityState. The action handler below toggles these
    // states, and the dialog composables read them.
    val errorDialogState = rememberVisibilityState()
    val updateDialogState = rememberVisibilityState()
    val pendingDialogState = rememberVisibilityState()
    val exitDialogState = rememberVisibilityState()
    val galleryImageDialogState = rememberVisibilityState()
    val galleryPermissionDialogState = rememberVisibilityState()
    val outOfCreditsDialogState = rememberVisibilityState()
    val sketchTutorialDialogState = rememberVisibilityState()
    val promptKeyboardController = LocalSoftwareKeyboardController.current
    // The requester is remembered once and attached to the prompt field in ReadyContent.
    // requestFocus needs that field to be composed, which is only the case while the Ready home
    // content is on screen.
    val focusRequester = remember { FocusRequester() }
    // Both sheets start hidden and animate over 300 ms. confirmValueChange accepts every change,
    // so a swipe or a scrim tap can move a sheet to any state.
    val aspectRatioSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(300),
        confirmValueChange = { true },
    )
    val transformationSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(300),
        confirmValueChange = { true },
    )

    // This dialog is shown by ShowErrorDialog. It has no confirm action, so it only informs the
    // user.
    InfoDialog(
        errorDialogState,
        "Please check your internet connection and try again later",
        title = "Oops! Something went wrong",
    )
    // Confirming this dialog goes to onUpdateAppClicked. Opening the store is handled separately
    // by the OpenPlayStore action.
    InfoDialog(
        updateDialogState,
        "To keep using Dawn ai, you need to update the app to the latest version.",
        title = "You need to update the app",
        onConfirm = { viewModel.onUpdateAppClicked() },
        confirmText = "Update Now",
    )
    // Confirming opens the system settings through the view model. The dialog can also be
    // dismissed by a tap outside, and HideGalleryPermissionDialog hides it.
    InfoDialog(
        galleryPermissionDialogState,
        "Go to the settings and change the gallery permissions.",
        title = "Dawn AI needs access to your photos, media and files.",
        onConfirm = viewModel::onOpenSystemAppSettingsPressed,
        properties = DialogProperties(dismissOnClickOutside = true),
        confirmText = "Open Settings",
    )
    // The arguments map to ChoiceDialog's state, message, dismiss label, dismiss click and confirm
    // label. Both the dismiss button and any dismiss request from back or an outside tap go to
    // onDismissFinishedFreeGenerationsDialog, so they behave the same as Wait Until Tomorrow.
    // Confirm goes to the upgrade handler.
    ChoiceDialog(
        outOfCreditsDialogState,
        "Every day you get 10 generations. Wait until tomorrow to get more, or go Pro to create unlimited images!",
        "Wait Until Tomorrow",
        viewModel::onDismissFinishedFreeGenerationsDialog,
        "Generate Now",
        onConfirmClick = viewModel::onUpgradeToProClickedFinishedFreeGenerationsDialog,
        onDismissRequest = viewModel::onDismissFinishedFreeGenerationsDialog,
        title = "You\u2019re out of credits!",
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    )
    // ShowExitDialog and HideExitDialog show and hide this dialog. Confirming cancels the running
    // generation, and dismissing keeps it going.
    ExitConfirmationDialog(
        dialogState = exitDialogState,
        onExitConfirmed = viewModel::onCancelGenerateClicked,
        onDismissRequested = viewModel::onContinueGenerateClicked,
    )

    // The tutorial state is built once inside remember, so its strings and its trailing lambda,
    // which calls onSketchTutorialCompleted, are not recreated on recomposition. The first string
    // wraps its quote in {italic} markers, and a StyledTag named italic with an italic TextFormat
    // is passed alongside it.
    val tutorialState = remember {
        mutableStateOf(
            SketchTutorialState(
                "{italic}\u201cA purple whale swimming in the ocean. Fish and corals all around the whale.\u201d{/italic}",
                "AI transforms the sketch based on your description. Be as detailed as possible to get the best result.",
                StyledTag("italic", TextFormat(italic = true)),
                R.drawable.ic_sketch_tutorial_end,
                R.drawable.ic_check,
                3,
            ) { viewModel.onSketchTutorialCompleted() }
        )
    }
    // onDismissRequest is empty, so a back press or outside tap does not change
    // sketchTutorialDialogState. In the code here, only HideSketchTutorialAndFocusPrompt hides it.
    SketchTutorialDialog(
        dialogState = sketchTutorialDialogState,
        sketchTutorialState = tutorialState.value,
        onDismissRequest = { },
    )

    // The feed scroll state is hoisted to this level so the action handler can scroll the home
    // column back to the top. Keeping it here also preserves the position while AnimatedVisibility
    // removes and re-adds the home content.
    val feedScrollState = rememberScrollState()
    val galleryScrollState = rememberScrollState()

    // Any action other than HidePendingDialog first hides the pending dialog, so a new event
    // dismisses it. For ShowPendingDialog this means a hide followed immediately by a show, which
    // leaves the dialog visible.
    CollectActions(viewModel) { action ->
        if (action !is HomeAction.HidePendingDialog) {
            pendingDialogState.hide()
        }
        when (action) {
            // The system app details settings action, paired with a package: URI built from this
            // app's package name, opens the settings page for this app.
            HomeAction.OpenAppSettings -> settingsLauncher.launch(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + context.packageName),
                )
            )
            HomeAction.ShowSketchTutorial -> sketchTutorialDialogState.show()
            // The steps run in order inside one coroutine: the tutorial hides, then the prompt
            // field requests focus, then the keyboard is shown for it.
            HomeAction.HideSketchTutorialAndFocusPrompt -> scope.launch {
                sketchTutorialDialogState.hide()
                focusRequester.requestFocus()
                promptKeyboardController?.show()
            }
            HomeAction.ShowGalleryPermissionDialog -> galleryPermissionDialogState.show()
            HomeAction.HideGalleryPermissionDialog -> galleryPermissionDialogState.hide()
            HomeAction.ShowOutOfCreditsDialog -> outOfCreditsDialogState.show()
            HomeAction.DismissOutOfCreditsDialog -> outOfCreditsDialogState.hide()
            HomeAction.OpenImagePicker -> {
                // For any state that is not WithArtwork, the safe cast gives null and the
                // comparison is false. The picker therefore opens only when the current artwork
                // type is IMAGE, and it accepts any image MIME type.
                if ((viewModel.state as? HomeState.WithArtwork)?.artworkType == ArtworkType.IMAGE) {
                    imagePickerLauncher.launch("image/*")
                }
            }
            HomeAction.ShowErrorDialog -> errorDialogState.show()
            HomeAction.ShowUpdateRequiredDialog -> updateDialogState.show()
            HomeAction.ShowPendingDialog -> pendingDialogState.show()
            HomeAction.HidePendingDialog -> pendingDialogState.hide()
            HomeAction.OpenPlayStore -> {
                // The trailing lambda passed to openUrl reports onStoreUnavailable to the view
                // model.
                context.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}") {
                    viewModel.onStoreUnavailable()
                }
            }
            // ModalBottomSheetState.show and hide are suspend functions, which is why every sheet
            // action runs in the composition's coroutine scope.
            HomeAction.ShowAspectRatioSheet -> scope.launch {
                aspectRatioSheetState.show()
            }
            // The keyboard is hidden first so it does not stay open over the closing sheet.
            HomeAction.HideAspectRatioSheet -> scope.launch {
                keyboardController?.hide()
                aspectRatioSheetState.hide()
            }
            HomeAction.ShowTransformationSheet -> scope.launch {
                transformationSheetState.show()
            }
            HomeAction.HideTransformationSheet -> scope.launch {
                keyboardController?.hide()
                transformationSheetState.hide()
            }
            HomeAction.HideGalleryImage -> galleryImageDialogState.hide()
            is HomeAction.ShowGalleryImage -> galleryImageDialogState.show()
            // animateScrollTo suspends until its animation ends, so the feed only starts scrolling
            // to the top after the gallery scroll has finished.
            HomeAction.HideGalleryImageAndResetScroll -> scope.launch {
                galleryImageDialogState.hide()
                keyboardController?.hide()
                galleryScrollState.animateScrollTo(0)
                feedScrollState.animateScrollTo(0)
            }
            // The exit dialog toggles run in the scope like the sheet actions, even though they
            // only flip visibility.
            HomeAction.ShowExitDialog -> scope.launch {
                exitDialogState.show()
            }
            HomeAction.HideExitDialog -> scope.launch {
                exitDialogState.hide()
            }
            else -> Unit
        }
    }

    // The state is read again on each recomposition. A non-null selectedGalleryImageIndex is used
    // directly as an index into galleryImages, so it must fall within that array's bounds.
    val state = viewModel.state
    val selectedIndex = state.selectedGalleryImageIndex
    if (selectedIndex != null) {
        // The dialog is composed whenever an index is selected, but it only draws while
        // galleryImageDialogState is visible.
        GalleryImageDialog(
            galleryImageDialogState,
            viewModel::onGalleryImageGenerateClicked,
            viewModel::onGalleryImageDismissed,
            state.galleryImages[selectedIndex],
        )
    }

    // These arguments are positional and follow HomeContent's parameter order, so each lambda
    // lines up by position with a callback parameter of the same type. Note that onSketchClicked
    // is bound to onSketch2ImageClicked, the same method that receives image picker results.
    HomeContent(
        aspectRatioSheetState,
        transformationSheetState,
        state,
        feedScrollState,
        viewModel::onGiveAccessPressed,
        viewModel::onOpenSystemAppSettingsPressed,
        viewModel::onSettingsClicked,
        viewModel::onAspectRatioClicked,
        viewModel::onTransformationLevelClicked,
        viewModel::onAspectRatioChanged,
        viewModel::onTransformationLevelChanged,
        viewModel::onPromptChanged,
        viewModel::onStyleChanged,
        viewModel::onSuggestedStyleSelected,
        viewModel::onStyleAttributeSelected,
        viewModel::onStyleFocused,
        viewModel::onStyleCompleted,
        viewModel::onChangeStyleIndex,
        viewModel::onClearTagsClicked,
        viewModel::onRemoveTagClicked,
        viewModel::onSubmitPrompt,
        viewModel::onGalleryImageSelected,
        viewModel::onSketch2ImageClicked,
        viewModel::onRemoveSketchClicked,
        viewModel::onChangeArtworkClicked,
        viewModel::onAspectRatioBottomSheetDismiss,
        viewModel::onTransformationLevelBottomSheetDismiss,
        viewModel::askGalleryAccess,
        focusRequester,
    )
    // Because the handler stays enabled, every system back press that reaches the activity
    // dispatcher while this screen is composed goes to onBackClicked.
    BackHandler(enabled = true, onBack = viewModel::onBackClicked)
}

/**
 * Dialog showing the selected community image.
 */
@Composable
fun GalleryImageDialog(
    dialogState: VisibilityState,
    onGenerateClicked: (String, String) -> Unit,
    onDismiss: () -> Unit,
    image: GalleryImage?,
) {
    // Both conditions must hold: an image must be supplied and its state must be visible. Back and
    // outside taps call onDismiss.
    if (image != null && dialogState.isVisible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        ) {
            Surface(shape = RoundedCornerShape(20)) {
                Column(Modifier.padding(20.dp)) {
                    Text(text = image.prompt, style = AppTheme.typography.body)
                    // Generate passes the image's prompt and style together, in that order.
                    Button(onClick = { onGenerateClicked(image.prompt, image.style) }) {
                        Text("Generate")
                    }
                }
            }
        }
    }
}

/**
 * Modal dialog that presents the sketch tutorial described by [sketchTutorialState].
 */
@Composable
fun SketchTutorialDialog(
    dialogState: VisibilityState,
    isVisible: Boolean = true,
    sketchTutorialState: SketchTutorialState,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    // Nothing is drawn unless both the remembered dialog state and the isVisible flag are true.
    // isVisible defaults to true.
    if (dialogState.isVisible && isVisible) {
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The caller's modifier gets a vertical scroll so tall tutorial content can still
                // be reached on short screens.
                Surface(
                    modifier = modifier.verticalScroll(rememberScrollState()),
                    shape = ThemeDefaults.dialogShape,
                    color = AppTheme.colors.dialogBackground,
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Image(
                            painter = painterResource(sketchTutorialState.imageRes),
                            contentDescription = null,
                        )
                        Text(text = sketchTutorialState.description)
                        // The button shows only an icon and runs the state's onFinished callback
                        // when tapped.
                        Button(onClick = sketchTutorialState.onFinished) {
                            Icon(
                                painter = painterResource(sketchTutorialState.buttonIconRes),
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rounded chip used for style attributes; a border marks it as selected.
 */
@Composable
fun SuggestionChip(
    text: String,
    iconRes: Int,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // The chip has a transparent background, no elevation and fully rounded ends. The end padding
    // spaces chips in a row. The black border and the leading icon appear only when selected is
    // true.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(end = 8.dp),
        elevation = null,
        shape = RoundedCornerShape(100),
        border = if (selected) BorderStroke(1.dp, Color.Black) else null,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(12.dp, 9.dp, 12.dp, 9.dp),
    ) {
        // When the chip is unselected, iconRes is never drawn. ReadyContent relies on the default
        // selected value of false, so its chips show text only.
        if (selected) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = Color.Black,
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(text = text, color = Color.Black)
    }
}

/**
 * Renders the prompt field, the artwork type buttons and the two setting chips for the Ready
 * state.
 */
@Composable
fun ReadyContent(
    state: HomeState.Ready,
    onPromptChanged: (String) -> Unit,
    onStyleChanged: (String) -> Unit,
    onStyleFocused: () -> Unit,
    onClearTags: () -> Unit,
    onRemoveTag: (String) -> Unit,
    onSubmitPrompt: (String) -> Unit,
    onAspectRatioClicked: () -> Unit,
    onSketchClicked: (Uri) -> Unit,
    onRemoveSketch: () -> Unit,
    onChangeArtwork: (ArtworkType) -> Unit,
    onTransformationLevelClicked: () -> Unit,
    onAskGalleryAccess: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
) {
    SheetColumn(modifier) {
        // The arguments are the prompt, an empty placeholder, the style tags and the change, clear
        // and remove callbacks. Submit sends the state.prompt of this composition. The focus
        // requester modifier lets HomeScreen focus this field after the sketch tutorial.
        TagTextField(
            state.prompt,
            "",
            state.styleTags,
            onPromptChanged,
            onClearTags,
            onRemoveTag,
            { onSubmitPrompt(state.prompt) },
            false,
            Modifier.focusRequester(focusRequester),
        )
        // The three ways to generate: from the prompt alone, from a sketch drawn next, from a photo.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Text and Sketch use the action objects TextOptionAction and SketchOptionAction,
            // built around onChangeArtwork. Image calls onChangeArtwork with ArtworkType.IMAGE
            // directly, and HomeScreen opens the picker on OpenImagePicker only once that type is
            // current.
            TextButton(onClick = TextOptionAction(onChangeArtwork)) { Text("Text") }
            TextButton(onClick = SketchOptionAction(onChangeArtwork)) { Text("Sketch") }
            TextButton(onClick = { onChangeArtwork(ArtworkType.IMAGE) }) { Text("Image") }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each chip shows the current value's title and forwards the tap to the view model.
            // The sheets themselves open only when ShowAspectRatioSheet or ShowTransformationSheet
            // arrives.
            SuggestionChip(aspectRatioTitle(state.aspectRatio), R.drawable.ic_vertical_aspect) {
                onAspectRatioClicked()
            }
            SuggestionChip(
                transformationIntensityTitle(state.transformationIntensity),
                R.drawable.ic_down,
            ) {
                onTransformationLevelClicked()
            }
        }
    }
}

/**
 * Grid of images shared by the community.
 */
@Composable
fun CommunityFeed(
    onItemClick: (Int) -> Unit,
    images: Array<GalleryImage>,
    modifier: Modifier = Modifier,
) {
    // The screen width comes from the configuration and sets the two column grid's maximum width.
    // The index reported on click is the item's position in images, which is the same
    // galleryImages array that HomeScreen indexes with selectedGalleryImageIndex.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Only the top corners are rounded, and the background is the progress track colour at 30
    // percent alpha.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .background(ColorPalette.progressTrack.copy(alpha = 0.3f))
            .padding(horizontal = 4.dp),
    ) {
        Text(
            text = "Community Feed",
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 27.dp, bottom = 17.dp),
            color = ColorPalette.textOnDark,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
        GridLayout(maxWidth = screenWidth, columns = 2) {
            images.forEachIndexed { index, image ->
                Text(
                    text = image.prompt,
                    modifier = Modifier.clickable { onItemClick(index) },
                )
            }
        }
    }
}

@Composable
fun LoadingContent(onClick: () -> Unit) {
    // Fills the screen with a themed surface and centres a spinner on it.
    ThemedSurface(modifier = Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Bottom sheets for picking the aspect ratio or the transformation level, wrapping the home content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeBottomSheets(
    aspectRatioSheetState: ModalBottomSheetState,
    transformationSheetState: ModalBottomSheetState,
    state: HomeState,
    onAspectRatioChanged: (AspectRatio) -> Unit,
    onTransformationLevelChanged: (TransformationIntensity) -> Unit,
    onSettingsClicked: () -> Unit,
    onGiveAccessPressed: () -> Unit,
    onOpenSettingsPressed: () -> Unit,
    scrollState: ScrollState,
    onPromptChanged: (String) -> Unit,
    onStyleChanged: (String) -> Unit,
    onStyleFocused: () -> Unit,
    onClearTags: () -> Unit,
    onRemoveTag: (String) -> Unit,
    onSubmitPrompt: (String) -> Unit,
    onAspectRatioClicked: () -> Unit,
    onTransformationLevelClicked: () -> Unit,
    onGalleryImageSelected: (Int) -> Unit,
    onSketchClicked: (Uri) -> Unit,
    onRemoveSketch: () -> Unit,
    onChangeArtwork: (ArtworkType) -> Unit,
    onAspectRatioSheetDismiss: () -> Unit,
    onTransformationSheetDismiss: () -> Unit,
    onAskGalleryAccess: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Report the dismissal once a visible sheet leaves the screen.
    if (aspectRatioSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // This effect with a Unit key enters composition when the sheet stops being Hidden. It
        // leaves when the sheet returns to Hidden or when HomeBottomSheets itself leaves
        // composition, for example when generation starts or the editor opens. Either way,
        // onDispose then reports the dismissal. Example: swiping the aspect ratio sheet down makes
        // currentValue Hidden, the next recomposition drops the effect, and
        // onAspectRatioSheetDismiss runs.
        DisposableEffect(Unit) {
            onDispose { onAspectRatioSheetDismiss() }
        }
    }
    if (transformationSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // This works the same way for the transformation sheet and reports through
        // onTransformationSheetDismiss.
        DisposableEffect(Unit) {
            onDispose { onTransformationSheetDismiss() }
        }
    }
    // One ModalBottomSheetLayout serves both sheets. A WithAspectRatio state drives it with the
    // aspect ratio state, and any other state uses the transformation sheet state.
    val sheetState = if (state is HomeState.WithAspectRatio) aspectRatioSheetState else transformationSheetState
    ModalBottomSheetLayout(
        sheetContent = {
            SheetColumn {
                // The sheet lists every AspectRatio in enum order with the current one
                // highlighted. Otherwise it lists every TransformationIntensity with its
                // description, reading the current level from the state.
                if (state is HomeState.WithAspectRatio) {
                    AspectRatio.values().forEach {
                        AspectRatioRow(it, state.aspectRatio, onAspectRatioChanged)
                    }
                } else {
                    TransformationIntensity.values().forEach {
                        TransformationIntensityRow(
                            it,
                            state.transformationIntensity,
                            it.description,
                            onTransformationLevelChanged,
                        )
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.32f),
    ) {
        // The home column scrolls with the hoisted scroll state, so the
        // HideGalleryImageAndResetScroll action can reset it.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // A Ready state shows the prompt controls above the community feed. Any other state
            // here shows ErrorContent, whose retry button calls onGiveAccessPressed.
            if (state is HomeState.Ready) {
                ReadyContent(
                    state,
                    onPromptChanged,
                    onStyleChanged,
                    onStyleFocused,
                    onClearTags,
                    onRemoveTag,
                    onSubmitPrompt,
                    onAspectRatioClicked,
                    onSketchClicked,
                    onRemoveSketch,
                    onChangeArtwork,
                    onTransformationLevelClicked,
                    onAskGalleryAccess,
                    focusRequester = focusRequester,
                )
                CommunityFeed(onGalleryImageSelected, state.galleryImages)
            } else {
                ErrorContent(onGiveAccessPressed)
            }
        }
    }
}

@Composable
fun ErrorContent(onRetry: () -> Unit) {
    // Fills the screen and centres a single retry button that calls onRetry.
    ThemedSurface(modifier = Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            TextButton(onClick = onRetry) {
                Text("Try again")
            }
        }
    }
}

/**
 * Selectable row showing a transformation level with its description.
 */
@Composable
fun TransformationIntensityRow(
    level: TransformationIntensity,
    currentLevel: TransformationIntensity,
    description: String,
    onRowSelected: (TransformationIntensity) -> Unit,
) {
    // Uses the same modifier order as AspectRatioRow, so the click area and highlight cover the
    // padded row. The description sits at the far end in the secondary text colour.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(5))
            .clickable { onRowSelected(level) }
            .background(if (currentLevel == level) ColorPalette.accentLight else Color.Transparent)
            .padding(horizontal = 12.dp)
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = transformationIntensityTitle(level),
            color = ColorPalette.textPrimary,
            style = AppTheme.typography.body,
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = description,
            color = ColorPalette.textSecondary,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Full screen editor for the style tags: suggested presets plus expandable attribute categories.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StyleEditor(
    state: HomeState,
    onStyleChanged: (String) -> Unit,
    onStyleFocused: () -> Unit,
    onRemoveTag: (String) -> Unit,
    onClearTags: () -> Unit,
    onSuggestedStyleSelected: (String, String) -> Unit,
    onStyleCompleted: () -> Unit,
    onStyleAttributeSelected: (String, String) -> Unit,
    onChangeStyleIndex: (Int?) -> Unit,
    onAspectRatioSheetDismiss: () -> Unit,
    onTransformationSheetDismiss: () -> Unit,
) {
    // The focus manager is used to clear focus from the style field whenever a preset or attribute
    // chip is tapped.
    val focusManager = LocalFocusManager.current
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = 10.dp)
    ) {
        // The content scrolls behind the Apply Style button, which sits over it in the same Box.
        // The 100 dp spacer at the end lets the last categories scroll above that button.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .keyboardPadding()
        ) {
            Spacer(Modifier.height(64.dp))
            // Clearing removes the tags and then resets the style index to null. Removing a single
            // tag resets the index first and then removes the tag. Submit does nothing here, and
            // the flag is true, unlike the prompt field in ReadyContent.
            TagTextField(
                state.style,
                "Example: illustration, by monet, cinematic",
                state.styleTags,
                onStyleChanged,
                {
                    onClearTags()
                    onChangeStyleIndex(null)
                },
                { tag: String ->
                    onChangeStyleIndex(null)
                    onRemoveTag(tag)
                },
                { },
                true,
                Modifier.padding(horizontal = 20.dp),
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = "Apply an art style:",
                modifier = Modifier.padding(horizontal = 20.dp),
                color = Color.Black,
                style = AppTheme.typography.sectionTitle,
            )
            Spacer(Modifier.height(8.dp))
            // Two fixed rows scroll sideways within a height of at most 226 dp. Presets fill each
            // column top to bottom, so the first preset sits at the top of the first column and
            // the second one below it.
            LazyHorizontalGrid(
                rows = GridCells.Fixed(2),
                modifier = Modifier.heightIn(max = 226.dp),
                contentPadding = PaddingValues(start = 20.dp),
            ) {
                // Tapping a preset clears focus and resets the style index before the preset's
                // prompt and name are sent.
                items(stylePresets) { preset ->
                    Column(
                        Modifier.clickable {
                            focusManager.clearFocus()
                            onChangeStyleIndex(null)
                            onSuggestedStyleSelected(preset.prompt, preset.name)
                        }
                    ) {
                        Image(
                            painter = painterResource(preset.imageRes),
                            contentDescription = preset.name,
                        )
                        Text(text = preset.name)
                    }
                }
            }
            Spacer(Modifier.height(29.dp))
            Text(
                text = "Create your own style:",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = Color.Black,
                style = AppTheme.typography.sectionTitle,
            )
            Column(Modifier.padding(horizontal = 25.dp)) {
                // A single nullable index is kept, so at most one category is open at a time. It
                // is remembered inside the editor, so it resets to all closed when the editor
                // leaves composition.
                val expandedIndex = remember { mutableStateOf<Int?>(null) }
                styleCategories.forEachIndexed { index, item ->
                    // A category with required tags is shown only once one of them is selected.
                    val requiredTags = item.requiredTags
                    // A category is visible when its requiredTags is null or empty, or when any
                    // required tag matches a selected style tag after both are lowercased and
                    // trimmed. For example, a required tag Illustration matches a selected tag "
                    // illustration ".
                    val visible = requiredTags.isNullOrEmpty() || requiredTags.any { tag ->
                        state.styleTags
                            .map { it.lowercase().trim() }
                            .contains(tag.lowercase().trim())
                    }
                    if (visible) {
                        val category = item.category
                        // animateContentSize animates the height change over 500 ms when the
                        // section expands or collapses.
                        Column(Modifier.animateContentSize(tween(500))) {
                            Spacer(Modifier.height(18.dp))
                            Row(
                                Modifier.clickable {
                                    // Tapping the open category closes it, and tapping another
                                    // opens that one instead. For example, with index 2 open,
                                    // tapping 2 sets null and tapping 4 sets 4, which closes 2.
                                    expandedIndex.value = if (expandedIndex.value == index) null else index
                                }
                            ) {
                                Text(
                                    text = category.title,
                                    color = Color.Black,
                                    style = AppTheme.typography.label,
                                )
                                Spacer(Modifier.weight(1f))
                                // The arrow points up when the section is open and down when it is
                                // closed.
                                val arrowRes = if (expandedIndex.value == index) {
                                    R.drawable.ic_tiny_up
                                } else {
                                    R.drawable.ic_down
                                }
                                Icon(
                                    painter = painterResource(arrowRes),
                                    contentDescription = null,
                                    tint = Color.Black,
                                )
                            }
                            if (expandedIndex.value == index) {
                                Spacer(Modifier.height(15.dp))
                                // The attribute chips wrap onto new lines, with 6 dp between chips
                                // and 6.5 dp between lines.
                                FlowRow(
                                    mainAxisSpacing = 6.dp,
                                    crossAxisAlignment = FlowCrossAxisAlignment.Center,
                                    crossAxisSpacing = 6.5.dp,
                                ) {
                                    // Selection here is an exact, case-sensitive match against
                                    // styleTags, unlike the trimmed, lowercased check used for
                                    // category visibility. So a tag typed as 8k leaves the 8K chip
                                    // unselected.
                                    category.attributes.forEach { attribute ->
                                        val selected = state.styleTags.contains(attribute)
                                        SuggestionChip(attribute, R.drawable.ic_check, selected) {
                                            focusManager.clearFocus()
                                            onChangeStyleIndex(null)
                                            // A selected chip removes its tag. An unselected chip
                                            // adds its attribute along with the category title.
                                            if (selected) {
                                                onRemoveTag(attribute)
                                            } else {
                                                onStyleAttributeSelected(attribute, category.title)
                                            }
                                        }
                                    }
                                }
                            }
                            Spacer(Modifier.height(18.dp))
                            Divider(color = ColorPalette.accentLight)
                        }
                    }
                }
                Spacer(Modifier.height(100.dp))
            }
        }
        // The button is aligned to the bottom centre of the Box and drawn over the scrolling
        // column. It gets the same inset padding modifier as the column, and a tap calls
        // onStyleCompleted.
        ActionButton(
            onStyleCompleted,
            "Apply Style",
            R.drawable.ic_check,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp)
                .keyboardPadding(),
            ButtonStyle.POPUP_SECONDARY,
            shape = RoundedCornerShape(15),
        )
    }
}
