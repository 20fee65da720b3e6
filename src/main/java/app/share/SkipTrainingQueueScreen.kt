/*
 * Shows a full-screen notice that the user's avatar request is queued, with the estimated wait and
 * a choice between upgrading to skip the line and waiting. QualabexSkipQueueScreen reads the view
 * state and callbacks from the view model and hands them to SkipQueueContent. SkipQueueContent
 * chooses what to draw from the queue state, and SkipQueueBody draws the layout. Button taps and
 * the system back press go back to the view model, so this screen holds no state of its own apart
 * from the sheet state it remembers.
 */
package app.share

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.AnnotatedText
import app.ui.components.ButtonStyle as ButtonType
import app.ui.components.PrimaryButton
import app.ui.components.TextHighlight as StringTag
import text.style.StringTransformation as TagStyle
import app.typography.h1
import app.typography.p2
import app.typography.p3
import theme.blueMid
import app.ui.theme.AppTheme
import theme.ColorPalette
import app.util.hoursText
import app.viewmodel.bindActionExecutor
import app.qualabex.QueueState
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.qualabex.QualabexSkipTrainingQueueViewModel

/**
 * Picks the body from the queue state. Only QueueState.Ready draws anything; its remaining hours
 * go to SkipQueueBody, together with the upgrade and wait callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SkipQueueContent(
    state: QueueState,
    modalState: ModalBottomSheetState,
    onUpgradeClicked: () -> Unit,
    onWaitClicked: () -> Unit,
    onDismissRequested: () -> Unit
) {
    when (state) {
        is QueueState.Ready -> SkipQueueBody(
            queueHoursRemaining = state.queueHoursRemaining,
            onUpgradeClicked = onUpgradeClicked,
            onWaitClicked = onWaitClicked
        )
    }
}

/**
 * Lays out a header image, a gradient, and an ivory panel with text and two buttons. A null
 * queueHoursRemaining is shown as 0 hours in both the schedule line and the wait button.
 */
@Composable
fun SkipQueueBody(
    queueHoursRemaining: Float?,
    onUpgradeClicked: () -> Unit,
    onWaitClicked: () -> Unit
) {
    // The Box stacks its children, so the image stays pinned to the top and the Column draws over
    // it.
    Box(
        Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
    ) {
        Image(
            painter = painterResource(id = R.drawable.surge_paywall),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Column(
            Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weights share out the height the panel below does not use, at 0.5 to 1. For
            // example, 600dp left over gives 200dp of empty space, through which the image shows,
            // and 400dp of gradient.
            Spacer(Modifier.weight(0.5f))
            // Fades the image into the content panel below it
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                ColorPalette.ivory.copy(alpha = 0f),
                                ColorPalette.ivory
                            )
                        )
                    )
            )
            // This panel's ivory background matches the gradient's opaque end, so no edge shows
            // where the two meet.
            Column(
                Modifier
                    .background(ColorPalette.ivory)
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))

                Text(
                    text = "Wonderful!",
                    modifier = Modifier.padding(horizontal = 27.dp),
                    color = ColorPalette.blueLight,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h1
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "We're working on your avatars",
                    modifier = Modifier.padding(horizontal = 27.dp),
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.p2
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Due to high demand, it may take some time to process your request.",
                    color = ColorPalette.blueMid,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.p3
                )
                Spacer(Modifier.height(16.dp))
                // hoursText runs only when there is a value; null falls back to 0, so the line
                // reads "Scheduled in 0 hours".
                val hours = queueHoursRemaining?.let { hoursText(it) } ?: 0
                // The {purple} tag pair marks the hour span. It is matched by name to the
                // StringTag below, which colours that span blueLight.
                AnnotatedText(
                    "Scheduled in {purple}$hours hours{/purple}",
                    color = ColorPalette.blueMid,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h1,
                    highlights = listOf(
                        StringTag("purple", TagStyle(color = ColorPalette.blueLight))
                    )
                )
                Spacer(Modifier.height(24.dp))

                PrimaryButton(
                    onClick = onUpgradeClicked,
                    text = "Upgrade and Skip Line",
                    iconRes = R.drawable.ic_rocket,
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonType.PRIMARY_DEFAULT_BLACK,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(vertical = 22.dp)
                )
                Spacer(Modifier.height(10.dp))
                // A transparent Button with no elevation or border shows as text only, so it looks
                // secondary next to the black primary button while keeping the same width and
                // corner shape.
                Button(
                    onClick = onWaitClicked,
                    modifier = Modifier.fillMaxWidth(),
                    elevation = null,
                    shape = RoundedCornerShape(12.dp),
                    border = null,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    contentPadding = PaddingValues(20.dp)
                ) {
                    // The {it} tags wrap the whole label, so the entire text is italic. The null
                    // case is written out here because hoursText cannot take a null value.
                    AnnotatedText(
                        text = if (queueHoursRemaining != null)
                            "{it}Wait ${hoursText(queueHoursRemaining)} hours{/it}"
                        else "{it}Wait 0 hours{/it}",
                        color = ColorPalette.blueMid,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.h1,
                        highlights = listOf(
                            StringTag("it", TagStyle(italic = true))
                        )
                    )
                }
                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun QualabexSkipQueueScreen(viewModel: QualabexSkipTrainingQueueViewModel) {
    // Starts fully expanded with no half-expanded stop. The confirmValueChange lambda turns down
    // every requested change, so the state never leaves Expanded through gestures.
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        animationSpec = tween(durationMillis = 500),
        skipHalfExpanded = true,
        confirmValueChange = { false }
    )
    // Binds the view model's action executor with an empty handler, so any actions it sends get no
    // response from this screen.
    viewModel.bindActionExecutor { }
    SkipQueueContent(
        viewModel.viewState,
        modalState,
        viewModel::onUpgradeAndSkipQueueClicked,
        viewModel::onWaitClicked,
        viewModel::onModalDismissRequested
    )
    // Sends the system back press to the same dismiss-request callback given to the content, so
    // closing goes through the view model and not through default back navigation.
    BackHandler(
        onBack = { viewModel.onModalDismissRequested() }
    )
}
