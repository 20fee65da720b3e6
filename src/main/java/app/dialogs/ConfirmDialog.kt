/*
 * Shows a modal confirmation card only while the given VisibilityState is visible. The card has an
 * animation on top, a centred white title, an optional slate subtitle and one full-width button
 * with a check icon. Dismiss requests from the dialog window go to onDismiss, and the button calls
 * onConfirm. With the defaults, both end in dialogState.hide(). The caller shows the dialog, and
 * the dialog hides itself.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.AppTheme
import app.ui.components.ButtonStyle
import app.ui.components.LottieAnimation as LottieImage
import app.ui.components.NextStepButton
import app.ui.components.VisibilityState
import theme.ColorPalette
import com.dormevan.dawn.ai.R

/**
 * onConfirm defaults to onDismiss, which defaults to dialogState::hide. A caller that passes only
 * the state therefore gets a button that just closes the dialog.
 */
@Suppress("LongParameterList")
@Composable
fun ConfirmDialog(
    dialogState: VisibilityState,
    title: String,
    subtitle: String?,
    buttonText: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = dialogState::hide,
    onConfirm: () -> Unit = onDismiss,
    dialogProperties: DialogProperties = DialogProperties(dismissOnClickOutside = false),
    buttonStyle: ButtonStyle = ButtonStyle.PRIMARY_OUTLINE_WHITE,
) {
    // When the state is not visible, nothing is composed, so the Dialog window is removed rather
    // than hidden. The remembered scroll position inside starts fresh each time the dialog
    // reappears.
    if (dialogState.isVisible) {
        // With the default properties, a tap outside the card does not dismiss it, but the back
        // button still calls onDismiss.
        Dialog(
            onDismissRequest = onDismiss,
            properties = dialogProperties,
        ) {
            // The caller's modifier is applied to the Surface along with vertical scrolling, so a
            // tall card on a short screen scrolls instead of being clipped.
            Surface(
                modifier = modifier.verticalScroll(rememberScrollState()),
                shape = RoundedCornerShape(25.dp),
                color = AppTheme.colors.surface,
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    LottieImage(
                        R.raw.lottie_wait_popup_illustration,
                        Modifier
                            .fillMaxWidth()
                            .height(196.dp),
                        true,
                    )
                    Column(
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = title,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.body20,
                        )
                        // A null subtitle skips both the text and its 8 dp spacer, leaving exactly
                        // 24 dp between the title and the button.
                        if (subtitle != null) {
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = subtitle,
                                color = ColorPalette.slate,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body16,
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        NextStepButton(
                            onClick = onConfirm,
                            text = buttonText,
                            iconRes = R.drawable.ic_check,
                            modifier = Modifier.fillMaxWidth(),
                            style = buttonStyle,
                            shape = RoundedCornerShape(20.dp),
                            contentPadding = PaddingValues(20.dp),
                        )
                    }
                }
            }
        }
    }
}
