/*
 * Renders the settings screen from a SettingsViewModel and carries out the navigation events it
 * emits. SettingsScreen reads the view model's state and passes it to the stateless
 * SettingsContent, along with callbacks that forward each click back to the view model.
 * SettingsContent maps every SettingsItemId to one of those callbacks and lays out the sections as
 * cards. The view model answers with SettingsNavigationEvent actions, which bindActionExecutor
 * hands to a dispatcher here that starts activities or opens URLs. Any action that finds no
 * activity ends in NoActivitiesAction(viewModel).
 */
package app.settings.compose

import app.viewmodel.bindActionExecutor
import android.content.Intent
import android.net.Uri
import app.onboarding.getstarted.openUrl
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import theme.ColorPalette as AppColors
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.settings.SettingsViewModel
import app.ui.components.CloseButton as CloseIconButton
import androidx.compose.material.TopAppBar as TopBar
import app.error.ReminiError
import app.analytics4.UiEvent as AnalyticsEvent
import kotlinx.coroutines.launch
import app.ui.theme.AppTheme

/**
 * Connects the view model to the UI in both directions: clicks go out through the callbacks below,
 * and navigation actions come back through bindActionExecutor.
 */
@Composable
internal fun SettingsScreen(viewModel: SettingsViewModel) {
    // Read on every composition, so a new state from the view model redraws the content below.
    val viewState = viewModel.viewState
    // Used for string resources, the package name and starting activities, both in the click
    // handlers and in the action executor.
    val context = LocalContext.current

    SettingsContent(
        viewState = viewState,
        onTermsOfServiceClicked = {
            viewModel.onTermsOfServiceClicked(it)
        },
        onPrivacyPolicyClicked = {
            viewModel.onPrivacyPolicyClicked(it)
        },
        onCopyrightPolicyClicked = {
            viewModel.onCopyrightPolicyClicked(it)
        },
        onTutorialClicked = {
            viewModel.onTutorialClicked()
        },
        onCloseIconClicked = {
            viewModel.onCloseIconClicked()
        },
        onUpgradeToPremium = {
            viewModel.onUpgradeToPremium()
        },
        onCancelSubscriptionClicked = {
            viewModel.onCancelSubscriptionClicked()
        },
        onSocialAppClicked = {
            viewModel.onSocialAppClicked(it)
        },
        onHelpCenterClicked = {
            viewModel.onHelpCenterClicked()
        },
        onContactSupportClicked = {
            val contactSupportMessage = context.getString(
                R.string.settings_help_contact_support_message
            )
            viewModel.eventTracker.log(
                AnalyticsEvent.ContactSupportClicked
            )
            viewModel.viewModelScope.launch {
                // The message is resolved and the analytics event logged before the coroutine
                // starts, so the event is logged even if contactSupport later fails. Running in
                // viewModelScope ties the call to the view model rather than to this composition.
                viewModel.contactSupport(
                    contactSupportMessage = contactSupportMessage
                )
            }
        },
    )

    // Every action the view model emits goes through the when below. Each branch either starts an
    // activity itself or delegates to openUrl with a NoActivitiesAction fallback.
    viewModel.bindActionExecutor(
        executeAction = { action ->
            when (action) {
                is SettingsNavigationEvent.OpenSubscriptionManager -> {
                    // The sku and package name are interpolated unencoded into the query string of
                    // the store's subscription page.
                    val sku = action.sku
                    val packageName = context.packageName
                    val intent = Intent().apply {
                        this.action = Intent.ACTION_VIEW
                        data = Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
                        )
                        // The flag lets whichever activity handles the view intent read the URI it
                        // carries.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.packageManager.queryIntentActivities(intent, 0)
                    // Any exception thrown by startActivity, such as no activity matching the
                    // intent, is caught here instead of crashing the screen.
                    runCatching {
                        context.startActivity(intent)
                    }.onFailure {
                        // The error is built, and the failure goes through the same no-activity
                        // callback that plain URLs use.
                        ReminiError(
                            severity = 2,
                            category = ReminiError.Category.MONETIZATION,
                            domain = ReminiError.Domain.UNKNOWN,
                            throwable = it,
                            message = "Failed to open google play store subscriptions"
                        )
                        // This builds the fallback and invokes it at once, which is the same call
                        // openUrl makes when it cannot open a link.
                        NoActivitiesAction(viewModel)()
                    }
                }

                is SettingsNavigationEvent.OpenUrlInBrowser -> {
                    // The URL comes from the view model, which received it from SettingsContent's
                    // click mapping.
                    context.openUrl(action.url, NoActivitiesAction(viewModel))
                }

                SettingsNavigationEvent.PlainEvent -> {
                    // The help center click arrives as PlainEvent, so the URL is looked up here
                    // rather than carried in the event.
                    val helpCenterUrl = context.getString(R.string.help_center_url)
                    context.openUrl(helpCenterUrl, NoActivitiesAction(viewModel))
                }

                is SettingsNavigationEvent.OpenApp -> {
                    // A single fallback instance is shared by every social branch.
                    val onError = NoActivitiesAction(viewModel)
                    when (action.app) {
                        SocialApp.INSTAGRAM -> context.openUrl(
                            context.getString(R.string.instagram_url), onError
                        )

                        SocialApp.TIKTOK -> context.openUrl(
                            context.getString(R.string.tiktok_url), onError
                        )

                        SocialApp.YOUTUBE -> context.openUrl(
                            context.getString(R.string.youtube_url), onError
                        )

                        // No row sends FACEBOOK and the app has no link for it: it fails like a link
                        // no activity can open.
                        SocialApp.FACEBOOK -> onError()
                    }
                }

                // EmptyEvent deliberately performs nothing.
                SettingsNavigationEvent.EmptyEvent -> {}
            }
        }
    )
}

/**
 * Stateless layout: it holds no view model and reports every interaction through the callbacks, so
 * it can be driven by any SettingsState.
 */
@Composable
fun SettingsContent(
    viewState: SettingsState,
    onTermsOfServiceClicked: (String) -> Unit,
    onPrivacyPolicyClicked: (String) -> Unit,
    onCopyrightPolicyClicked: (String) -> Unit,
    onTutorialClicked: () -> Unit,
    onCloseIconClicked: () -> Unit,
    onUpgradeToPremium: () -> Unit,
    onCancelSubscriptionClicked: () -> Unit,
    onSocialAppClicked: (SocialApp) -> Unit,
    onHelpCenterClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
) {
    // Resolved once per composition and passed as arguments when the matching rows are clicked.
    val termsOfServiceUrl = stringResource(R.string.tos_url)
    val privacyPolicyUrl = stringResource(R.string.pp_url)
    val copyrightPolicyUrl = stringResource(R.string.copyright_url)

    // Only the Content state draws anything; any other state leaves the screen empty.
    when (viewState) {
        is SettingsState.Content -> {
            // Keyed on every callback and URL, so the same lambda instance reaches all sections
            // across recompositions until one of those values changes.
            val onItemClick: (SettingsItemId) -> Unit = remember(
                onUpgradeToPremium,
                onTermsOfServiceClicked,
                termsOfServiceUrl,
                onPrivacyPolicyClicked,
                privacyPolicyUrl,
                onCopyrightPolicyClicked,
                copyrightPolicyUrl,
                onSocialAppClicked,
                onTutorialClicked,
                onCancelSubscriptionClicked,
                onHelpCenterClicked,
                onContactSupportClicked,
            ) {
                { item: SettingsItemId ->
                    when (item) {
                        // Each item id maps to exactly one callback, and the legal rows pass along
                        // the URL resolved above.
                        SettingsItemId.HELP_CENTER -> onHelpCenterClicked()
                        SettingsItemId.CONTACT_SUPPORT -> onContactSupportClicked()
                        SettingsItemId.TERMS_OF_SERVICE -> onTermsOfServiceClicked(
                            termsOfServiceUrl
                        )

                        SettingsItemId.PRIVACY_POLICY -> onPrivacyPolicyClicked(privacyPolicyUrl)
                        SettingsItemId.COPYRIGHT_POLICY -> onCopyrightPolicyClicked(
                            copyrightPolicyUrl
                        )

                        // Only these three social ids lead to a SocialApp; no item id produces
                        // FACEBOOK.
                        SettingsItemId.INSTAGRAM -> onSocialAppClicked(
                            SocialApp.INSTAGRAM
                        )

                        SettingsItemId.TIKTOK -> onSocialAppClicked(
                            SocialApp.TIKTOK
                        )

                        SettingsItemId.YOUTUBE -> onSocialAppClicked(
                            SocialApp.YOUTUBE
                        )

                        SettingsItemId.UPGRADE_PREMIUM -> onUpgradeToPremium()
                        SettingsItemId.CANCEL_SUBSCRIPTION -> onCancelSubscriptionClicked()
                        SettingsItemId.TUTORIAL -> onTutorialClicked()
                    }
                }
            }
            // Remembered so the scroll position survives recomposition.
            val scrollState = rememberScrollState()

            // The top bar sits outside the scrolling column, so it stays fixed while the sections
            // scroll underneath.
            Column(
                modifier = Modifier.background(AppTheme.colors.background),
            ) {
                TopBar(
                    navigationIcon = {
                        CloseIconButton(
                            color = AppColors.bodyText,
                            onClick = onCloseIconClicked,
                        )
                    },
                    title = {
                        Text(text = stringResource(R.string.settings_title))
                    },
                )
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(horizontal = 15.dp),
                ) {
                    // The subscription section is shown only while the state asks for an upgrade
                    // prompt.
                    if (viewState.shouldUpgradeToPro) {
                        SettingsSection(
                            section = SettingsSection.SubscriptionSection,
                            onItemClick = onItemClick,
                            colorFilter = ColorFilter.tint(AppColors.bodyText),
                        )
                    }
                    // A null filter leaves the social icons in their own colors, whereas the other
                    // sections tint theirs with the body text color.
                    SettingsSection(
                        section = SettingsSection.SocialSection,
                        onItemClick = onItemClick,
                        colorFilter = null,
                    )
                    // The section's contents depend on both subscription flags from the state.
                    SettingsSection(
                        section = SettingsSection.Help(viewState.shouldManageSubscription, viewState.isUserSubscribed),
                        onItemClick = onItemClick,
                        colorFilter = ColorFilter.tint(AppColors.bodyText),
                    )
                    // No filter is given, so the parameter's default tint applies.
                    SettingsSection(
                        section = SettingsSection.LegalSection,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
    }
}

/**
 * Each section is drawn as a white rounded card with a title followed by its items, in the order
 * given by section.items.
 */
@Composable
fun SettingsSection(
    section: SettingsSection,
    onItemClick: (SettingsItemId) -> Unit,
    colorFilter: ColorFilter? = ColorFilter.tint(AppColors.bodyText),
) {
    Surface(
        modifier = Modifier
            .padding(bottom = 8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(15),
        color = Color.White,
    ) {
        Column(Modifier.padding(top = 24.dp, bottom = 10.dp)) {
            Text(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 5.dp),
                text = stringResource(section.titleRes),
                color = Color.Black,
                style = AppTheme.typography.title13,
            )
            // The click handler and color filter are passed unchanged to every row.
            section.items.forEach { item ->
                SettingsItem(
                    item = item,
                    onItemClick = onItemClick,
                    colorFilter = colorFilter,
                )
            }
        }
    }
}

/**
 * Draws one row: leading icon, title, and optionally a trailing icon and a trailing text badge.
 */
@Composable
fun SettingsItem(
    item: SettingsItem,
    onItemClick: (SettingsItemId) -> Unit,
    colorFilter: ColorFilter? = null,
) {
    // Clipping comes before clickable so the ripple follows the rounded shape. Padding comes after
    // it, so the padded area also responds to clicks.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(15))
            .clickable {
                onItemClick(item.itemId)
            }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The description is null because the title text next to the icon already labels the row.
        Image(
            painter = painterResource(item.leadingIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = colorFilter,
        )
        // A weight of 1f lets the title take the remaining width, which pushes any trailing icon
        // or badge to the end of the row.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
            text = stringResource(item.title),
            color = AppColors.bodyText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.body15,
        )
        // The trailing icon and the badge are independent, so a row can show either, both or
        // neither.
        item.trailingIcon?.let { trailingIcon ->
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.secondaryText,
            )
        }
        // The badge text is displayed as given, without a string-resource lookup.
        item.trailingText?.let { trailingText ->
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(7))
                    .background(AppColors.contentAccent)
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                text = trailingText,
                color = Color.White,
                style = AppTheme.typography.label12,
            )
        }
    }
}
