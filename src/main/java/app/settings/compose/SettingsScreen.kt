package app.settings.compose

import actions.bindActionExecutor
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.o_2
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
import colors.AppColors
import com.dormevan.dawn.ai.R
import com.dormevan.remini.ui.settings.SettingsViewModel
import components.CloseIconButton
import components.TopBar
import app.error.ReminiError
import events.AnalyticsEvent
import kotlinx.coroutines.launch
import theme.AppShapes
import app.ui.theme.AppTheme

@Composable
fun SettingsScreen(viewModel: SettingsViewModel) {
    val viewState = viewModel.viewState
    // This is the context of the current composition. Callbacks and navigation events below use it
    // after the composition has run.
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
            viewModel.eventTracker.track(
                AnalyticsEvent.ContactSupportClicked
            )
            viewModel.viewModelScope.launch {
                // This runs in the view model's scope, so it keeps going if the screen leaves
                // composition. The message text is read from Context before the launch, so the
                // coroutine only gets the finished string.
                contactSupport(
                    viewModel = viewModel,
                    contactSupportMessage = contactSupportMessage
                )
            }
        },
    )

    // Navigation events are handled here because they need a Context. A new
    // SettingsNavigationEvent type needs its own branch.
    bindActionExecutor(
        viewModel = viewModel,
        action = { action ->
            when (action) {
                is SettingsNavigationEvent.OpenSubscriptionManager -> {
                    val sku = action.sku
                    val packageName = context.packageName
                    val intent = Intent().apply {
                        this.action = Intent.ACTION_VIEW
                        // The sku and package name are put into the query without encoding. For
                        // example, sku "weekly" and package "a.b" give
                        // "...subscriptions?sku=weekly&package=a.b". Values with '&' or '=' would
                        // split into extra parameters.
                        data = Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
                        )
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.packageManager.queryIntentActivities(intent, 0)
                    // startActivity throws when no installed app can handle the view intent.
                    // runCatching keeps that failure from reaching the composition.
                    runCatching {
                        context.startActivity(intent)
                    }.onFailure {
                        // The error is built but not reported any further.
                        ReminiError(
                            internalCode = 2,
                            category = ReminiError.Category.MONETIZATION,
                            domain = ReminiError.Domain.UNKNOWN,
                            throwable = it,
                            internalMessage = "Failed to open google play store subscriptions"
                        )
                    }
                }

                is SettingsNavigationEvent.OpenUrlInBrowser -> {
                    o_2.C(context, action.url) { viewModel.onUrlOpeningFailed() }
                }

                SettingsNavigationEvent.OpenHelpCenter -> {
                    val helpCenterUrl = context.getString(R.string.help_center_url)
                    o_2.C(context, helpCenterUrl) { viewModel.onUrlOpeningFailed() }
                }

                is SettingsNavigationEvent.OpenApp -> {
                    // All social links share one failure callback, so they fail the same way as
                    // plain URLs.
                    val onError = { viewModel.onUrlOpeningFailed() }
                    when (action.app) {
                        SocialApp.INSTAGRAM -> o_2.C(
                            context, context.getString(R.string.instagram_url), onError
                        )

                        SocialApp.TIKTOK -> o_2.C(
                            context, context.getString(R.string.tiktok_url), onError
                        )

                        SocialApp.YOUTUBE -> o_2.C(
                            context, context.getString(R.string.youtube_url), onError
                        )

                        SocialApp.OPENAPP -> o_2.B(
                            context, false, onError
                        )
                    }
                }

                // NoOp is handled on purpose so the when stays exhaustive, and it does nothing.
                SettingsNavigationEvent.NoOp -> {}
            }
        }
    )
}

@Composable
fun SettingsContent(
    viewState: SettingsViewState,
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
    // stringResource only works during composition, so the URLs are read here and captured by the
    // click handler.
    val termsOfServiceUrl = stringResource(R.string.tos_url)
    val privacyPolicyUrl = stringResource(R.string.pp_url)
    val copyrightPolicyUrl = stringResource(R.string.copyright_url)

    // Only Ready draws anything. Any other state leaves the screen blank.
    when (viewState) {
        is SettingsViewState.Ready -> {
            // The lambda is keyed on every callback and URL it captures, so it is rebuilt when any
            // of them changes. Drop a key and clicks would call a stale callback or open an old
            // URL.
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
                        SettingsItemId.HELP_CENTER -> onHelpCenterClicked()
                        SettingsItemId.CONTACT_SUPPORT -> onContactSupportClicked()
                        SettingsItemId.TERMS_OF_SERVICE -> onTermsOfServiceClicked(
                            termsOfServiceUrl
                        )

                        SettingsItemId.PRIVACY_POLICIES -> onPrivacyPolicyClicked(privacyPolicyUrl)
                        SettingsItemId.COPYRIGHT_POLICY -> onCopyrightPolicyClicked(
                            copyrightPolicyUrl
                        )

                        SettingsItemId.TELL_YOUR_FRIENDS_INSTAGRAM -> onSocialAppClicked(
                            SocialApp.INSTAGRAM
                        )

                        SettingsItemId.TELL_YOUR_FRIENDS_TIKTOK -> onSocialAppClicked(
                            SocialApp.TIKTOK
                        )

                        SettingsItemId.TELL_YOUR_FRIENDS_YOUTUBE -> onSocialAppClicked(
                            SocialApp.YOUTUBE
                        )

                        SettingsItemId.UPGRADE_TO_PREMIUM -> onUpgradeToPremium()
                        SettingsItemId.CANCEL_SUBSCRIPTION_ITEM -> onCancelSubscriptionClicked()
                        SettingsItemId.WATCH_THE_TUTORIAL -> onTutorialClicked()
                    }
                }
            }
            val scrollState = rememberScrollState()

            Column(
                modifier = Modifier.background(AppTheme.colors.background),
            ) {
                TopBar(
                    navigationIcon = {
                        CloseIconButton(
                            tint = AppColors.textPrimary,
                            onClick = onCloseIconClicked,
                        )
                    },
                    title = {
                        Text(text = stringResource(R.string.settings_title))
                    },
                )
                // Only the section list scrolls, and the TopBar above it stays fixed. The
                // horizontal padding sits inside the scroll area, so it moves with the content.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(horizontal = 15.dp),
                ) {
                    // Upgrade is the only optional section, and the view state decides whether it
                    // appears.
                    if (viewState.showUpgradeSection) {
                        SettingsSection(
                            section = SettingsSectionContent.Upgrade,
                            onItemClick = onItemClick,
                            colorFilter = ColorFilter.tint(AppColors.iconTint),
                        )
                    }
                    // A null filter lets the social icons keep their own colors instead of being
                    // tinted.
                    SettingsSection(
                        section = SettingsSectionContent.TellYourFriends,
                        onItemClick = onItemClick,
                        colorFilter = null,
                    )
                    SettingsSection(
                        section = SettingsSectionContent.Account(viewState.isPremiumUser, viewState.userId),
                        onItemClick = onItemClick,
                        colorFilter = ColorFilter.tint(AppColors.iconTint),
                    )
                    // No colorFilter is passed, so the About icons get SettingsSection's default
                    // tint.
                    SettingsSection(
                        section = SettingsSectionContent.About,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
    }
}

/**
 * The colorFilter is applied to every item icon in the section. Passing null turns tinting off.
 */
@Composable
fun SettingsSection(
    section: SettingsSectionContent,
    onItemClick: (SettingsItemId) -> Unit,
    colorFilter: ColorFilter? = ColorFilter.tint(AppColors.iconTint),
) {
    // The Int overload of RoundedCornerShape is a percentage of the shorter side. A 360dp by 200dp
    // section gets 30dp corners.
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
                style = AppTheme.typography.sectionTitle,
            )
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

@Composable
fun SettingsItem(
    item: SettingsItem,
    onItemClick: (SettingsItemId) -> Unit,
    colorFilter: ColorFilter? = null,
) {
    // Modifier order matters here. Clipping before clickable keeps the ripple inside the list item
    // shape. Padding after clickable keeps the padded edges inside the touch target.
    Row(
        modifier = Modifier
            .clip(AppShapes.listItem)
            .clickable {
                onItemClick(item.itemId)
            }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative because the title text next to it already describes the item.
        Image(
            painter = painterResource(item.icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = colorFilter,
        )
        // weight(1f) gives the title all the width left over, which pushes the trailing icon and
        // badge to the end. Long titles wrap to two lines and then end in an ellipsis.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
            text = stringResource(item.title),
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.itemTitle,
        )
        item.trailingIcon?.let { trailingIcon ->
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.trailingIconTint,
            )
        }
        // This also uses a percentage, so the badge corners are 7% of its shorter side. When an
        // item has both trailing parts, the icon comes before the badge.
        item.trailingText?.let { trailingText ->
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(7))
                    .background(AppColors.badgeBackground)
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                text = trailingText,
                color = Color.White,
                style = AppTheme.typography.badge,
            )
        }
    }
}
