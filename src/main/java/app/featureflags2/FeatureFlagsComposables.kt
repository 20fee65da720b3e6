/*
 * Holds the fixed text slots of the feature flags screen as composable lambdas. Each is typed for
 * the scope its caller provides: none, LazyItemScope inside the list, or RowScope for button
 * content.
 */
package app.featureflags2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.LabelText
import app.ui.theme.AppTheme.localThemeColors
import app.util3.paddingSymmetricOrZero

internal val featureFlagsTitle: @Composable @UiComposable (() -> Unit) =
    {
        LabelText(
            text = "Feature flags",
            color = localThemeColors.current.error,
        )
    }

/**
 * Both section headings use the same 10f vertical padding; only this modifiable heading takes the
 * theme's error color, while the unmodifiable one keeps the default text color.
 */
internal val modifiableFlagsLabel: @Composable @UiComposable LazyItemScope.() -> Unit =
    {
        Text(
            text = "Modifiable flags",
            modifier = Modifier.paddingSymmetricOrZero(verticalPadding = 10f),
            color = localThemeColors.current.error,
        )
    }

internal val unmodifiableFlagsLabel: @Composable @UiComposable LazyItemScope.() -> Unit =
    {
        Text(
            text = "Unmodifiable flags",
            modifier = Modifier.paddingSymmetricOrZero(verticalPadding = 10f),
        )
    }

/**
 * The RowScope receiver lets this lambda be passed directly as TextButton content in
 * FeatureFlagsBody.
 */
internal val resetButtonLabel: @Composable @UiComposable RowScope.() -> Unit =
    {
        Text(
            text = "Reset and Restart",
            color = localThemeColors.current.error,
            textAlign = TextAlign.Center,
        )
    }

/**
 * Has no receiver, matching how FeatureFlagsBody passes it as ContentButton content.
 */
internal val saveButtonLabel: @Composable @UiComposable () -> Unit =
    {
        Text(
            text = "Save Settings and Restart",
            color = localThemeColors.current.error,
            textAlign = TextAlign.Center,
        )
    }
