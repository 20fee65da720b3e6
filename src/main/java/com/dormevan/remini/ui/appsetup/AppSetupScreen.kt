/*
 * Shows the setup screen by rendering whatever AppSetupState the view model currently exposes.
 * AppSetupScreen reads the model's viewState and hands it, along with the model's retry handler,
 * to AppSetupContent. AppSetupContent depends only on that state value and the callback. Loading
 * shows the centred logo alone. Error shows the logo, a message chosen by the kind of failure, and
 * a retry button.
 */
package com.dormevan.remini.ui.appsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ButtonStyle
import app.ui.components.LabelButton
import app.ui.theme.AppTheme
import com.dormevan.dawn.ai.R
import theme.ColorPalette

@Composable
fun AppSetupScreen(appSetupViewModel: AppSetupViewModel) {
    // Passes a method reference, so every tap on the retry button calls onRetryClicked on this
    // same view model.
    AppSetupContent(
        state = appSetupViewModel.viewState,
        onRetry = appSetupViewModel::onRetryClicked
    )
}

@Composable
fun AppSetupContent(
    state: AppSetupState,
    onRetry: () -> Unit
) {
    // The state is read on each recomposition, so a change in viewState swaps the whole layout
    // between the loading and error branches.
    when (state) {
        is AppSetupState.Loading -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services treat the logo as decorative
            // and skip it.
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null
            )
        }

        is AppSetupState.Error -> Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 68.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null
            )
            // The message depends only on isNetworkError. For example, Error(isNetworkError =
            // true) shows the no-internet text, and Error(false) shows the generic failure text.
            Text(
                text = stringResource(
                    if (state.isNetworkError) {
                        R.string.app_setup_no_internet_error_message
                    } else {
                        R.string.app_setup_something_went_wrong_error_message
                    }
                ),
                modifier = Modifier.padding(vertical = 25.dp),
                color = ColorPalette.slate,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body16.copy(
                    lineHeight = 20.sp
                )
            )
            // The minimum width of 122.dp keeps the button from shrinking below that size when its
            // label is short.
            LabelButton(
                onClick = onRetry,
                text = stringResource(R.string.app_setup_error_message_retry),
                modifier = Modifier.widthIn(min = 122.dp),
                ButtonStyle.PRIMARY_DEFAULT_BLACK
            )
            Spacer(Modifier.weight(1f))
        }

        else -> {}
    }
}
