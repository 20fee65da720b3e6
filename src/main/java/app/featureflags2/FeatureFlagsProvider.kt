/*
 * Makes a ClientFactory reachable by any composable inside content through LocalFeatureFlags, so
 * callers read it from the composition and do not pass it down as a parameter.
 */
package app.featureflags2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.client.ClientFactory

@Composable
fun FeatureFlagsProvider(
    featureFlags: ClientFactory, content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalFeatureFlags provides featureFlags) {
        content.invoke()
    }
}
/**
 * A static local, so a new provided value recomposes the whole provided subtree; with no provider,
 * LocalFeatureFlagsDefault supplies the value.
 */
val LocalFeatureFlags: ProvidableCompositionLocal<ClientFactory> = staticCompositionLocalOf(LocalFeatureFlagsDefault)
