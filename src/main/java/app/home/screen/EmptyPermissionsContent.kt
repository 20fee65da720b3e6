/*
 * Shows an empty-folder animation, a permissions message, the steps for granting access, and a
 * button that calls onOpenSettings. Everything sits in one full-size, horizontally centered column
 * that scrolls vertically, so the caller supplies only the settings callback.
 */
package app.home.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.theme.AppTheme
import app.ui.components.LabelButton
import app.ui.components.LottieAnimation
import com.dormevan.dawn.ai.R

@Composable
fun EmptyPermissionsContent(
  onOpenSettings: () -> Unit,
) {
  // reverseScrolling = true puts the initial scroll position at the bottom, so on short screens
  // the settings button is visible before the user scrolls.
  Column(
    Modifier
      .fillMaxSize()
      .padding(horizontal = 32.dp)
      .verticalScroll(rememberScrollState(), reverseScrolling = true),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    LottieAnimation(
      resId = R.raw.lottie_empty_folder,
      modifier = Modifier
        .padding(top = 32.dp, bottom = 15.dp)
        .size(195.dp, 109.dp),
      false
    )

    Text(
      text = stringResource(R.string.permissions_needed_message),
      style = AppTheme.typography.body16Wide,
      modifier = Modifier.padding(horizontal = 16.dp),
      textAlign = TextAlign.Center
    )

    // The helpers callback is a no-op, so anything PermissionSettingsContent reports through it is
    // dropped on this screen.
    ConstraintLayout {
      // The explanation and the numbered steps to grant access in the settings.
      PermissionSettingsContent(onHelpersChanged = {})
    }

    // widthIn(min = 185.dp) keeps a short label's button at least 185dp wide, while longer text
    // can still widen it.
    LabelButton(
      text = stringResource(R.string.permissions_open_settings),
      onClick = onOpenSettings,
      modifier = Modifier
        .padding(top = 25.dp, bottom = 32.dp)
        .widthIn(min = 185.dp)
    )
  }
}
