/*
 * Reads the screen's navigation arguments from the SavedStateHandle and turns them into a Ready
 * state with one result image, then runs the editing flow: picking an edit type, processing a
 * sketch or mask in a tracked coroutine, applying or discarding the change, and returning the
 * chosen image to the caller through the Navigator. Whether viewModelState.fenbetixType is null or
 * not decides whether each button means "leave or save the screen" or "finish the current edit".
 * Applying trims imageUrls from one end and discarding trims it from the other. Drawing, undo,
 * redo and type changes are handed to helper classes that receive this view model itself.
 * saveBitmapToUri centre-crops an image to a fixed aspect ratio, scales it to fixed pixel sizes
 * and writes it as a PNG into an app-private directory.
 */
package com.dormevan.remini.ui.fenbetix

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.core.graphics.scale
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.airesult.AIResultState
import app.logging2.CompositeLogger
import app.analytics4.UiEvent
import app.ui.ViewUtils.Companion.asTextValue
import app.config2.ConfigSnapshot
import app.generation.model.AspectRatio
import app.generation.model.AspectRatioUtils
import app.generation.model.EditMode as FenbetixType
import app.generation.model.TagMode
import app.generation.model.toAnalyticsString
import app.fenbetix.FenbetixUseCase
import app.fenbetix.removal.StartRemovalUseCase
import app.fenbetix.ui.FenbeTixUiEvent
import app.fenbetix.ui.FenbeTixUiState
import app.fenbetix.ui.copy
import app.fenbetix.ui.FenbeTixOnDrawContinuation
import app.fenbetix.ui.OnChangeFenbetixTypeEffect
import app.fenbetix.ui.ProcessFenbetixContinuation
import app.fenbetix.ui.RedoClickedReference
import app.fenbetix.ui.SketchCompletedContinuation
import app.fenbetix.ui.UndoClickedReference
import app.navigation2.Navigator
import app.raldalor.ArtworkResultRoute
import app.selrero.SketchTaskErrorHolder
import app.texttoimage.repositories.PreferencesRepositoryImpl
import app.texttoimage.repositories.TextToImageRepositoryImpl
import com.dormevan.remini.DawnApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Starts in a Loading state with no images, empty prompt and task id, and VERTICAL ratio, until
 * initialize replaces it with Ready.
 */
internal class FenbeTixViewModel(
    private val savedStateHandle: SavedStateHandle,
    sketchTaskErrorHolder: SketchTaskErrorHolder,
    internal val imageUploader: FenbetixUseCase,
    internal val removalUploader: StartRemovalUseCase,
    private val navigationManager: Navigator,
    internal val taskRepository: TextToImageRepositoryImpl,
    internal val analyticsTracker: CompositeLogger,
    internal val preferences: PreferencesRepositoryImpl,
    private val premiumManager: ConfigSnapshot,
) : StatefulViewModel<FenbeTixUiState, FenbeTixUiEvent>(
    FenbeTixUiState.Loading(null, emptyList(), "", "", AspectRatio.VERTICAL, false)
) {
    /**
     * Reset to false here whenever an edit is applied or discarded.
     */
    internal var isEditing = false
    /**
     * The job from the latest processFenbetixTask call, and null before the first one.
     */
    private var fenbetixJob: Job? = null
    /**
     * Decoded in initialize and passed back unchanged in the route built by onDoneClicked.
     */
    internal var styles = ""

    override fun initialize() {
        // The "$[NOINFO]$" token is stripped before decoding, so a missing argument or one holding
        // only the token gives an empty task id.
        val taskId = URLDecoder.decode(
            (savedStateHandle.get<String?>("task_id") ?: "").replace("\$[NOINFO]$", ""),
            "UTF-8"
        )

        // The token becomes "%" only after decoding, so the decoder never reads it as the start of
        // a percent escape.
        val prompt = URLDecoder.decode(
            savedStateHandle.get<String?>("prompt") ?: "",
            "UTF-8"
        ).replace("\$[PERCENT]$", "%")

        styles = URLDecoder.decode(
            savedStateHandle.get<String?>("styles") ?: "",
            "UTF-8"
        ).replace("\$[PERCENT]$", "%")

        // Image URLs are not URL-decoded, and a missing or token-only value becomes null through
        // ifEmpty.
        val onlineImageUrl = (savedStateHandle.get<String?>("online_image_url") ?: "\$[NOINFO]$")
            .replace("\$[NOINFO]$", "")
            .ifEmpty { null }

        val localImageUrl = (savedStateHandle.get<String?>("local_image_url") ?: "\$[NOINFO]$")
            .replace("\$[NOINFO]$", "")
            .ifEmpty { null }

        // The decoded text is parsed into an AspectRatio only when the Ready state is built below.
        val aspectRatio = URLDecoder.decode(
            (savedStateHandle.get<String?>("aspect_ratio") ?: "").replace("\$[NOINFO]$", ""),
            "UTF-8"
        )
        // Tracking runs before the ready state is set and reports the task id and prompt just
        // read.
        viewModelScope.launch {
            analyticsTracker.onStateChanged(
                UiEvent.PostGenEditScreenDisplayed(
                    taskId = taskId.asTextValue(),
                    prompt = prompt
                )
            )

            // The Ready state starts with exactly one image entry, so both trimming rules below
            // leave it unchanged until more entries exist.
            updateState(
                FenbeTixUiState.Ready(
                    null,
                    listOf(
                        AIResultState.ResultImage(
                            url = onlineImageUrl,
                            localUrl = localImageUrl
                        )
                    ),
                    prompt,
                    taskId,
                    AspectRatioUtils.parseAspectRatio(aspectRatio),
                    false,
                    "",
                    false,
                    premiumManager.isDebug
                )
            )
        }
    }

    fun onCloseIconClicked() {
        if (viewModelState.fenbetixType != null) {
            // A null job makes this comparison null rather than false, so when no task was ever
            // launched the discard branch runs.
            if (fenbetixJob?.isActive == false) {
                sendAction(FenbeTixUiEvent.SaveClicked)
            } else {
                isEditing = false
                with(viewModelState) {
                    viewModelScope.launch {
                        analyticsTracker.onStateChanged(
                            UiEvent.PostGenEditChangeDiscarded(
                                taskId = viewModelState.taskId.asTextValue(),
                                fenbetixType = (viewModelState.fenbetixType ?: FenbetixType.REPLACE).toAnalyticsString(),
                                prompt = viewModelState.prompt
                            )
                        )
                        // Discarding drops the first entry when there are several, so [a, b, c]
                        // becomes [b, c], while a single entry is kept.
                        updateState(
                            viewModelState.copy(
                                fenbetixType = null,
                                isLoading = false,
                                imageUrls = imageUrls.takeIf { it.size > 1 }?.drop(1) ?: imageUrls
                            )
                        )
                    }
                }
            }
        } else {
            sendAction(FenbeTixUiEvent.EraseClicked)
        }
    }

    fun onDoneClicked(mode: TagMode?) {
        viewModelScope.launch {
            if (viewModelState.fenbetixType == null) {
                // With no edit in progress, a null mode does nothing, and this is the path the
                // sketch overload of onDoneClicked takes when no edit type is set.
                if (mode == null) return@launch
                analyticsTracker.onStateChanged(
                    UiEvent.PostGenEditSaved(
                        taskId = viewModelState.taskId.asTextValue(),
                        generationType = when (mode) {
                            TagMode.KEEP -> "Keep"
                            TagMode.GENERATE -> "Generate"
                        },
                        prompt = viewModelState.prompt
                    )
                )
                // The result is only sent from a Ready state and always uses the first image
                // entry.
                with(viewModelState as? FenbeTixUiState.Ready) {
                    if (this == null) return@launch
                    navigationManager.sendNavigationResult(
                        screen = ArtworkResultRoute.FenbeTix(
                            taskId = taskId,
                            onlineImageUrl = imageUrls.first().url ?: "\$[NOINFO]$",
                            localImageUrl = imageUrls.first().localUrl ?: "\$[NOINFO]$",
                            prompt = prompt,
                            styles = styles,
                            aspectRatio = AspectRatioUtils.ratioText(aspectRatio)
                        ),
                        result = (imageUrls.first().url to imageUrls.first().localUrl) to (mode to aspectRatio)
                    )
                }
            } else {
                isEditing = false
                analyticsTracker.onStateChanged(
                    UiEvent.PostGenEditChangeApplied(
                        taskId = viewModelState.taskId.asTextValue(),
                        fenbetixType = (viewModelState.fenbetixType ?: FenbetixType.REPLACE).toAnalyticsString(),
                        prompt = viewModelState.prompt
                    )
                )
                // Applying drops the last entry when there are several, so [a, b, c] becomes [a,
                // b]. completedFenbetix is true only if the list had more than one entry before
                // trimming.
                val state = viewModelState
                updateState(
                    state.copy(
                        fenbetixType = null,
                        isLoading = false,
                        imageUrls = state.imageUrls.takeIf { it.size > 1 }?.dropLast(1) ?: state.imageUrls,
                        completedFenbetix = state.imageUrls.size > 1
                    )
                )
            }
        }
    }

    /**
     * Unlike updatePrompt, this sets prompt in any state and leaves newPrompt alone.
     */
    fun onTextChanged(text: String) {
        updateState(viewModelState.copy(prompt = text))
    }

    fun onBackClicked() {
        if (viewModelState.fenbetixType != null) {
            // The running task is cancelled before the two actions are sent, and they are sent in
            // this order.
            fenbetixJob?.cancel()
            sendAction(FenbeTixUiEvent.ApplyClicked)
            sendAction(FenbeTixUiEvent.CloseClicked)
        } else {
            analyticsTracker.onStateChanged(
                UiEvent.PostGenEditDiscarded(
                    taskId = viewModelState.taskId.asTextValue(),
                    prompt = viewModelState.prompt
                )
            )
            // The bottom bar is hidden before the action is sent.
            navigationManager.setBottomBarVisible(false)
            sendAction(FenbeTixUiEvent.ShareClicked)
        }
    }

    fun processFenbetixTask(sketch: ImageBitmap) {
        // Without an edit type nothing is launched, and fenbetixJob keeps its old value.
        val mode = viewModelState.fenbetixType ?: return
        // The new job's reference replaces the one stored from any earlier call.
        fenbetixJob = viewModelScope.launch { ProcessFenbetixContinuation(this@FenbeTixViewModel, sketch, mode).run() }
    }

    fun onChangeFenbetixType(fenbetixType: FenbetixType?) {
        // The effect is built with the requested type, which may be null, and is called through
        // its invoke operator inside the scope.
        viewModelScope.launch { OnChangeFenbetixTypeEffect(fenbetixType, this@FenbeTixViewModel)() }
    }

    /**
     * Each of these delegations builds a new helper object around this view model on every call.
     */
    internal suspend fun onDrawContinuation() = FenbeTixOnDrawContinuation(this).run()

    fun sketchCompleted(sketch: ImageBitmap) = SketchCompletedContinuation(this, sketch).run()

    fun onUndoClicked(local: Boolean) = UndoClickedReference(this)(local)

    fun onRedoClicked(local: Boolean) = RedoClickedReference(this)(local)


    // The in-painting screen's callbacks, each handing on to what the view model does above.

    fun onToolSelected(tool: FenbetixType) = onChangeFenbetixType(tool)

    /**
     * Replace and erase share one path, and the edit type in the state, not the button, decides
     * the mode.
     */
    fun onReplaceClicked(mask: ImageBitmap) = processFenbetixTask(mask)

    fun onEraseClicked(mask: ImageBitmap) = processFenbetixTask(mask)

    /** Done on the drawing keeps the sketch; done on a mask edit applies it. */
    fun onDoneClicked(sketch: ImageBitmap) {
        // For any edit type other than DRAW, the null TagMode overload applies the current edit,
        // or returns at once if no type is set.
        if (viewModelState.fenbetixType == FenbetixType.DRAW) sketchCompleted(sketch) else onDoneClicked(null as TagMode?)
    }

    fun onDrawn() {
        viewModelScope.launch { onDrawContinuation() }
    }

    fun onPromptChanged(text: String) = onTextUpdated(text)

    fun onApplyClicked() = sendAction(FenbeTixUiEvent.SaveClicked)

    fun onResultActionsDismissed() = sendAction(FenbeTixUiEvent.ApplyClicked)

    /**
     * KEEP and GENERATE are reported to analytics as "Keep" and "Generate" and are passed on in
     * the navigation result.
     */
    fun onApplyToOriginalClicked() = onDoneClicked(TagMode.KEEP)

    fun onGenerateFromImageClicked(image: ImageBitmap) = onDoneClicked(TagMode.GENERATE)

    fun onBackPressed() = onBackClicked()

    /** Leaving confirmed: a running edit stops, and the screen closes. */
    fun onUserConfirmsExit() {
        // The task is cancelled before the navigation is launched.
        fenbetixJob?.cancel()
        viewModelScope.launch { navigationManager.navigateBack(false) }
    }

    fun onExitDialogDismissed() = sendAction(FenbeTixUiEvent.DrawClicked)

    fun onStopFenbetixTaskDialogDismissed() = sendAction(FenbeTixUiEvent.ReplaceClicked)

    fun onTextUpdated(text: String) = updatePrompt(text)

    /**
     * Only a Ready state takes the new prompt, and any other state ignores the call.
     */
    fun updatePrompt(text: String) {
        (viewModelState as? FenbeTixUiState.Ready)?.let { updateState(it.copy(newPrompt = text)) }
    }

    /**
     * The member and the extension below would have the same JVM signature, so this one gets a
     * different JVM name.
     */
    @JvmName("saveBitmapToFile")
    fun saveBitmapToUri(bitmap: ImageBitmap?, fileName: String, prepareEdit: Boolean) = bitmap.saveBitmapToUri(fileName, prepareEdit)

    fun ImageBitmap?.saveBitmapToUri(
        fileName: String,
        prepareEdit: Boolean
    ): Uri? {
        // A null bitmap returns null before any file is created.
        if (this == null) return null

        val path = DawnApp.appContext.getDir("imageDir", Context.MODE_PRIVATE)
        val file = File(path, fileName)
        // The stream is opened outside the try, so a failure to create the file is thrown to the
        // caller instead of being swallowed below.
        val fos = FileOutputStream(file)

        try {
            val originalBitmap = this.asAndroidBitmap()

            val baseWidth: Int
            val baseHeight: Int
            // Each ratio is width divided by height, for example VERTICAL gives 1024 / 1536 ≈
            // 0.667.
            val ratio = when (viewModelState.aspectRatio) {
                AspectRatio.VERTICAL -> {
                    baseWidth = 1024
                    baseHeight = 1536
                    baseWidth.toFloat() / baseHeight
                }

                AspectRatio.HORIZONTAL -> {
                    baseWidth = 1536
                    baseHeight = 1024
                    baseWidth.toFloat() / baseHeight
                }

                AspectRatio.SQUARE -> {
                    baseWidth = 1024
                    baseHeight = 1024
                    baseWidth.toFloat() / baseHeight
                }
            }

            // An image prepared for editing always uses the vertical format.
            val targetWidth = if (prepareEdit) 1024 else baseWidth
            val targetHeight = if (prepareEdit) 1536 else baseHeight
            val targetRatio = if (prepareEdit) 0.6666667f else ratio

            // This crops to the target ratio. For example, a 2000×1500 image with ratio 0.667 is
            // wider than 1500 × 0.667 = 1000, so it becomes 1000×1500. An 800×2000 image is not
            // wider than 1333, so it becomes 800×1200.
            val (newWidth, newHeight) =
                if (originalBitmap.width > originalBitmap.height * targetRatio) {
                    (targetRatio * originalBitmap.height).roundToInt() to originalBitmap.height
                } else {
                    originalBitmap.width to (1 / targetRatio * originalBitmap.width).roundToInt()
                }

            // Offsets centre the crop, giving x = 500 for the first example above and y = 400 for
            // the second.
            val xOffset = abs((originalBitmap.width - newWidth)).div(2)
            val yOffset = abs((originalBitmap.height - newHeight)).div(2)
            val croppedBitmap = Bitmap.createBitmap(
                originalBitmap,
                xOffset,
                yOffset,
                newWidth,
                newHeight
            )

            // The crop is then resized to exact pixels, for example 1000×1500 becomes 1024×1536.
            val scaledBitmap = croppedBitmap.scale(targetWidth, targetHeight)

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
        } finally {
            try {
                fos.close()
            } catch (e: IOException) {
            }
        }

        return file.toUri()
    }
}
