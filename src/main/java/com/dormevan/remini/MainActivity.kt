/*
 * Hosts the Compose UI, publishes incoming intents to a shared flow, and watches the media store
 * for screenshots while the activity is visible. onCreate and onNewIntent push each intent into
 * intentFlow. setContent builds the nav controller, reports the current route, and wraps the
 * scaffold in the feature-flags provider. onStart registers a content observer kept in a static
 * field of ScreenshotRepositoryImpl, and onStop unregisters and clears it, so the lifecycle pairs
 * each registration with a removal. Errors in either step become logged results instead of
 * exceptions.
 */
package com.dormevan.remini

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.client.ClientFactory
import app.config2.SettingsSnapshot
import app.di.HiltActivityBase
import app.di.ScreenshotEventHandler
import app.error.ReminiError
import app.error.logResult
import app.error.wrapErrorResult
import app.featureflags2.FeatureFlagsProvider
import app.listeners.StateListener
import app.navigation2.NavigationRoute
import app.navigation2.Navigator
import app.screenshot.data.ScreenshotContentObserver
import app.screenshot.data.ScreenshotRepositoryImpl
import app.ui.hooks.ScreenController
import app.ui.systembars.SystemBarsSetup
import app.ui.theme.AppTheme
import app.billing2.PurchaseRepository
import com.dormevan.remini.util.TheOneDeepLinkHelper
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import base.functional.Result
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

@AndroidEntryPoint
class MainActivity : HiltActivityBase() {
    
    /**
     * These injected services are public because MainScreenContent reads them through the activity
     * reference and passes them to MainScreen.
     */
    @Inject
    lateinit var navigationManager: Navigator
    
    @Inject
    lateinit var newNavigationManager: ScreenController
        
    /**
     * Passed to FeatureFlagsProvider, which wraps the screen content in setContent.
     */
    @Inject
    lateinit var featureFlags: ClientFactory
    
    @Inject
    lateinit var eventLogger: StateListener
    
    @Inject
    lateinit var resultHandler: TheOneDeepLinkHelper
    
    @Inject
    lateinit var monetizationManager: PurchaseRepository
    
    @Inject
    lateinit var monetizationConfiguration: SettingsSnapshot
    
    /**
     * Receives the route of the current back stack entry whenever composition reads a new entry.
     */
    @Inject
    lateinit var navigationRouteManager: NavigationRoute

    /**
     * Scoped to this activity, so it survives configuration changes. onStart and onStop take the
     * screenshot repositories from it.
     */
    private val viewModel: MainActivityViewModel by viewModels()

    /**
     * Process-wide. With replay = 1 and DROP_OLDEST, tryEmit never fails and a newer intent
     * replaces the buffered one. For example, if intent A is emitted and then B before anyone
     * collects, a new collector receives only B.
     */
    companion object {
        // Intents received by the activity; the latest one is replayed to new collectors
        val intentFlow = MutableSharedFlow<Intent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    /**
     * SideEffect runs after each successful composition, so the navigation bar color follows the
     * current theme's surface color.
     */
    @Composable
    private fun ScreenContent(systemUiController: SystemUiController) {
        SystemBarsSetup()
        val backgroundColor = AppTheme.localThemeColors.current.surface
        SideEffect {
            systemUiController.setNavigationBarColor(backgroundColor)
        }
    }
    
    /**
     * Makes the status bar transparent so content drawn edge to edge shows behind it.
     */
    @Composable
    private fun NavigationContent(systemUiController: SystemUiController) {
        SystemBarsSetup()
        SideEffect {
            systemUiController.setStatusBarColor(Color.Transparent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Capture the initial intent that started the activity
        intent?.let { initialIntent ->
            intentFlow.tryEmit(initialIntent)
        }
        
        // Turning off decor fitting lets content draw behind the system bars, which the
        // transparent status bar relies on.
        val window = window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // Set window soft input mode to adjustResize
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        
        // Composition order: system-bar setup first, then the feature-flags provider wrapping the
        // navigation-bar color and the main scaffold.
        setContent {
            val systemUiController = rememberSystemUiController()
            val navHostController = rememberNavController()
            val currentBackStackEntry by navHostController.currentBackStackEntryAsState()
            
            // Runs on each recomposition caused by a back stack change. While no destination or
            // route exists, nothing is reported.
            currentBackStackEntry?.destination?.route?.let { navigationRouteManager.setRoute(it) }
            NavigationContent(systemUiController)
            app.featureflags2.FeatureFlagsProvider(featureFlags) {
                ScreenContent(systemUiController)
                MainScreenScaffold(activity = this@MainActivity, navHostController = navHostController)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Emit intents delivered while the activity is running
        intent?.let { newIntent ->
            intentFlow.tryEmit(newIntent)
        }
    }

    /**
     * The cast requires the repository to be a ScreenshotRepositoryImpl. It runs before the try,
     * so only failures from prepare onward become an error result.
     */
    override fun onStart() {
        super.onStart()
        // Start watching the media store for new screenshots
        val activityViewModel = viewModel
        val screenshotDetector = activityViewModel.screenshotDetector
        val callback = ScreenshotEventHandler(activityViewModel)
        val repository = screenshotDetector.screenshotRepository as ScreenshotRepositoryImpl
        val result = try {
            repository.prepare()
            // A main-looper handler makes the observer's change callbacks arrive on the main
            // thread.
            val handler = Handler(Looper.getMainLooper())
            val observer = ScreenshotContentObserver(repository, callback, handler)
            // Stored statically so onStop can find and unregister it without the activity holding
            // a reference.
            ScreenshotRepositoryImpl.contentObserver = observer
            // With notifyForDescendants = true, a change to any image URI under the external
            // images collection triggers the observer.
            repository.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Error(e)
        }
        // Failures are tagged with the screenshot-detection category and the IO domain, then
        // passed to logResult with the repository's logger instead of escaping onStart.
        result.wrapErrorResult(2, ReminiError.Category.SCREENSHOT_DETECTION, ReminiError.Domain.IO).logResult(repository.logger)
    }
    
    override fun onStop() {
        super.onStop()
        // Stop watching the media store for new screenshots
        val repository = viewModel.screenshotMonitor.screenshotRepository as ScreenshotRepositoryImpl
        val result = try {
            // If no observer is stored, for example because onStart failed, let yields null and
            // nothing is unregistered.
            val unregistered = ScreenshotRepositoryImpl.contentObserver?.let { observer ->
                repository.contentResolver.unregisterContentObserver(observer)
                // Cleared so a repeated onStop does not unregister twice and the next onStart
                // stores a fresh observer.
                ScreenshotRepositoryImpl.contentObserver = null
            }
            Result.Success(unregistered)
        } catch (e: Throwable) {
            Result.Error(e)
        }
        result.wrapErrorResult(2, ReminiError.Category.SCREENSHOT_DETECTION, ReminiError.Domain.IO).logResult(repository.logger)
    }
}
