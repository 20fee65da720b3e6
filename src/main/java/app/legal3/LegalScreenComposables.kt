/*
 * Renders the legal-update flow as full-screen Compose layouts driven by LegalViewModel.
 * LegalScreen reads the view model's viewState and passes it to LegalContent, which shows the
 * terms prompt, the privacy notice, the forced-update prompt, or nothing. Each of these is built
 * on LegalDialogLayout, which supplies the header image, title, scrolling body and a single action
 * button. Taps go back to the view model as method calls, and effects coming from the view model
 * are carried out in LegalScreen by opening URLs or showing an error dialog.
 */
package app.legal3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dormevan.remini.ui.legal.LegalViewModel
import com.dormevan.dawn.ai.R
import app.ui.theme.AppTheme as MainTheme
import app.ui.components.LabelButton
import app.ui.components.ResultMessage as TextLink
import app.ui.components.annotatedText
import app.ui.components.errorDialog
import app.ui.components.rememberDialogState
import text.style.StringTransformation as LinkSpan
import app.ui.theme.AppTheme
import theme.ColorPalette
import app.viewmodel.bindActionExecutor
import app.onboarding.getstarted.openUrl
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * This prompt has no close icon, so its button, labelled with the go-to-store string, is the only
 * control, and tapping it calls onDismiss.
 */
@Composable
fun GoToPlayStoreDialog(onDismiss: () -> Unit) {
    LegalDialogLayout(
        showCloseButton = false,
        content = { ForceUpdateContent() },
        buttonTextRes = R.string.legal_update_force_update_go_to_play_store,
        onButtonClick = onDismiss,
    )
}

/**
 * Maps a LegalUpdate value to one screen, and every action comes from a callback the caller
 * supplies.
 */
@Composable
fun LegalContent(
    state: LegalUpdate,
    onTermsOfServiceClicked: () -> Unit,
    onTermsOfServiceAccepted: () -> Unit,
    onTermsOfServiceDismissed: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onPrivacyPolicyUnderstood: () -> Unit,
    onGoToPlayStoreClicked: () -> Unit,
) {
    when (state) {
        // This state emits no UI at all.
        LegalUpdate.PrivacyPolicyUnderstood -> {
            // Nothing to show.
        }

        // After the terms are dismissed, the privacy notice is shown, and its only action is to
        // acknowledge it.
        LegalUpdate.TermsOfServiceDismissed -> PrivacyPolicyAcceptance(
            onPrivacyPolicyClick = onPrivacyPolicyClicked,
            onAccept = onPrivacyPolicyUnderstood,
        )

        is LegalUpdate.TermsOfServiceChanged -> TermsOfServiceAcceptance(
            effectiveDate = state.effectiveDate,
            onAccept = onTermsOfServiceAccepted,
            onDismiss = onTermsOfServiceDismissed,
            onTermsClick = onTermsOfServiceClicked,
        )

        // The store prompt's button is wired to onGoToPlayStoreClicked.
        LegalUpdate.TermsOfServiceAccepted -> GoToPlayStoreDialog(onGoToPlayStoreClicked)
    }
}

@Composable
fun LegalScreen(viewModel: LegalViewModel) {
    // The three state-changing callbacks are launched as coroutines in the view model's own scope,
    // so they are not tied to this composition. The "clicked" handlers are plain method
    // references, called directly.
    LegalContent(
        state = viewModel.viewState,
        onTermsOfServiceClicked = viewModel::onTermsOfServiceClicked,
        onTermsOfServiceAccepted = { viewModel.viewModelScope.launch { viewModel.onTermsOfServiceAccepted() } },
        onTermsOfServiceDismissed = { viewModel.viewModelScope.launch { viewModel.onTermsOfServiceDismissed() } },
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
        onPrivacyPolicyUnderstood = { viewModel.viewModelScope.launch { viewModel.onPrivacyPolicyUnderstood() } },
        onGoToPlayStoreClicked = viewModel::onGoToPlayStoreClicked,
    )

    val context = LocalContext.current
    // The dialog state is remembered across recompositions. errorDialog is composed on every pass
    // and driven by this state: show() from the effect handler opens it, and its primary button
    // calls hide().
    val generalErrorDialogState = rememberDialogState()
    errorDialog(
        generalErrorDialogState,
        message = stringResource(R.string.error_dialog_network_message),
        onPrimaryClick = { generalErrorDialogState.hide() },
    )

    // Maps each LegalEffect to an action that needs the Android context. The context is captured
    // above because LocalContext can only be read during composition.
    viewModel.bindActionExecutor { action ->
        when (action) {
            // Dismiss opens the store listing for this app, built from the context's package name.
            // The lambda passed to openUrl calls viewModel.onClose().
            LegalEffect.Dismiss -> context.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}") { viewModel.onClose() }

            is LegalEffect.OpenUrlInBrowser -> context.openUrl(action.url) { viewModel.onUrlFallback() }

            // NavigateAway does not navigate from here; it only shows the network error dialog.
            LegalEffect.NavigateAway -> generalErrorDialogState.show()
        }
    }
}

/**
 * Shared frame for every legal screen: a full-size, vertically scrolling column holding a header
 * image, an optional close icon, the common title, caller content and one full-width button
 * labelled from buttonTextRes. onClose is only reachable when showCloseButton is true. If onClose
 * is null, the icon still draws but taps on it do nothing.
 */
@Composable
fun LegalDialogLayout(
    showCloseButton: Boolean,
    onClose: (() -> Unit)? = null,
    content: @Composable () -> Unit,
    buttonTextRes: Int,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainTheme.colors.background)
            .verticalScroll(rememberScrollState()),
    ) {
        // The close icon is overlaid on the image's top-left corner inside the same Box, instead
        // of taking its own row.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(R.drawable.dreambooth_paywall_small),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillWidth,
            )

            if (showCloseButton) {
                // Padding comes before size, so the 15dp offset lies outside the 30dp tap area.
                // Clip comes before clickable, so the touch feedback is circular.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 15.dp, top = 15.dp)
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable { onClose?.invoke() },
                    tint = MainTheme.colors.surfaceVariant,
                )
            }
        }

        Spacer(Modifier.weight(1f))

        // The 30dp horizontal inset applies to the title, the content and the button alike, so all
        // three share the same edges.
        Column(modifier = Modifier.padding(horizontal = 30.dp)) {
            Text(
                text = stringResource(R.string.legal_update_title),
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.blueLight,
                style = MainTheme.typography.headline,
            )

            Spacer(Modifier.height(8.dp))

            // Caller content sits between the 8dp gap under the title and the 32dp gap above the
            // button.
            content()

            Spacer(Modifier.height(32.dp))

            LabelButton(
                onButtonClick,
                text = stringResource(buttonTextRes),
                modifier = Modifier.fillMaxWidth(),
                textStyle = MainTheme.typography.headline,
                containerColor = Color.Black,
                contentColor = Color.White,
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(20.dp),
            )

            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Privacy notice without a close icon, so the button is the only way forward. The link in the text
 * calls onPrivacyPolicyClick, and the button calls onAccept.
 */
@Composable
fun PrivacyPolicyAcceptance(
    onPrivacyPolicyClick: () -> Unit,
    onAccept: () -> Unit,
) {
    LegalDialogLayout(
        showCloseButton = false,
        content = {
            Text(
                text = stringResource(R.string.legal_update_pp_acceptance_title),
                color = Color.Black,
                style = AppTheme.typography.body35Wide,
            )

            Spacer(Modifier.height(8.dp))

            PrivacyPolicyText(onClick = onPrivacyPolicyClick)
        },
        buttonTextRes = R.string.legal_update_pp_acceptance_cta,
        onButtonClick = onAccept
    )
}

/**
 * Terms prompt with a close icon wired to onDismiss, which gives a second exit besides the accept
 * button. effectiveDate is passed unchanged into the body text.
 */
@Composable
fun TermsOfServiceAcceptance(
    effectiveDate: String,
    onTermsClick: () -> Unit,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    LegalDialogLayout(
        showCloseButton = true,
        onClose = onDismiss,
        content = {
            Text(
                text = stringResource(R.string.legal_update_tos_acceptance_title),
                color = Color.Black,
                style = AppTheme.typography.body35Wide,
            )

            Spacer(Modifier.height(8.dp))

            TermsOfServiceText(effectiveDate, onClick = onTermsClick)
        },
        buttonTextRes = R.string.legal_update_tos_acceptance_cta,
        onButtonClick = onAccept
    )
}

/**
 * Body of the forced-update prompt: a black title over a grey message, both taken from string
 * resources, with nothing interactive.
 */
@Composable
fun ForceUpdateContent() {
    Column {
        Text(
            text = stringResource(R.string.legal_update_force_update_title),
            style = AppTheme.typography.body35Wide,
            color = Color.Black,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.legal_update_force_update_message),
            color = ColorPalette.grey,
            style = AppTheme.typography.body16Wide,
        )
    }
}

/**
 * Shows the privacy sentence through annotatedText, pairing the tag "pp" with a link
 * transformation that calls onClick.
 */
@Composable
fun PrivacyPolicyText(
    onClick: () -> Unit,
) {
    annotatedText(
        text = stringResource(R.string.legal_update_pp_acceptance),
        annotations = listOf(
            TextLink(
                "pp",
                LinkSpan(true, onClick = onClick),
            )
        ),
        style = AppTheme.typography.body18Wide,
        color = ColorPalette.bodyText
    )
}

@Composable
fun TermsOfServiceText(
    effectiveDate: String,
    onClick: () -> Unit,
) {
    // The terms string gets two format arguments: the effective date, and the same resource the
    // accept button uses as its label. The tag "tos" is paired with a link transformation that
    // calls onClick.
    annotatedText(
        text = stringResource(
            R.string.legal_update_tos_acceptance,
            effectiveDate,
            stringResource(R.string.legal_update_tos_acceptance_cta)
        ),
        annotations = listOf(
            TextLink(
                "tos",
                LinkSpan(true, onClick = onClick),
            )
        ),
        style = AppTheme.typography.body18Wide,
        color = ColorPalette.bodyText
    )
}
