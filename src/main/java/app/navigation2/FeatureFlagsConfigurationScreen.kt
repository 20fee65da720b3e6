/*
 * Wires the debug feature-flags destination to its screen. It takes the view model from the
 * current ViewModelStoreOwner, passes it to reminiViewModelInitializer, and hands it to
 * FeatureFlagsRoute.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.featureflags2.FeatureFlagsRoute
import app.viewmodel.reminiViewModelInitializer
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel

/** The "feature_flags_configuration" debug destination. */
object FeatureFlagsConfigurationScreen {
    @Composable
    fun content() {
        val viewModel = hiltViewModel<FeatureFlagsViewModel>()
        // The same instance is initialized and then rendered, so both calls see one view model.
        reminiViewModelInitializer(viewModel)
        FeatureFlagsRoute(viewModel)
    }
}
