/*
 * Composes the main screen. It binds a toast handler to the view model, hosts the navigation
 * content and calls showDialog once. It wraps a Scaffold in a modal bottom sheet layout whose
 * sheet is driven by a BottomSheetNavigator registered on the nav controller. The current back
 * stack entry decides whether the bottom bar is shown and which tab is selected. Arriving at the
 * "qualabex" route schedules a generation notification. Tab clicks navigate only to unselected
 * sections, and navigation exceptions are logged rather than propagated.
 */
package app.mainscreen.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.app.ui.components.ReminiBottomNavigationBar
import app.app.ui.components.ReminiBottomNavigationItem
import app.ui.Color2
import app.billing2.PurchaseRepository
import app.config2.SettingsSnapshot
import app.error.ReminiError
import app.listeners.StateListener
import app.logging.logError
import app.navigation2.Navigator
import app.ui.hooks.ScreenController
import errors.createErrorEvent
import app.viewmodel.bindActionExecutor
import com.dormevan.remini.ui.main.MainScreenViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.material.ModalBottomSheetLayout
import kotlinx.coroutines.launch
import theme.ColorPalette

/**
 * The main screen of the app. Hosts the navigation system and bottom bar.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun MainScreen(
    viewModel: MainScreenViewModel,
    navigationManager: Navigator,
    newNavigationManager: ScreenController,
    eventLogger: StateListener,
    monetizationManager: PurchaseRepository,
    monetizationConfiguration: SettingsSnapshot,
    navController: NavHostController,
    onBackStackEmpty: () -> Unit,
) {
    // Binds GenerationToastHandler as the executor for view model actions, so a
    // ShowGenerationNotificationScheduled action ends in a toast.
    viewModel.bindActionExecutor(GenerationToastHandler)

    navigationManager.NavigationHostContent(
        navController = navController,
        onBackStackEmpty = onBackStackEmpty,
        monetizationManager = monetizationManager,
        eventLogger = eventLogger,
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = LocalContext.current as? Activity
    // Keyed on a constant, so showDialog runs once when MainScreen enters composition and is not
    // restarted on recomposition. The activity passed to it is null when the context is not an
    // Activity.
    LaunchedEffect(true) {
        newNavigationManager.showDialog(
            navController = navController,
            onBackStackEmpty = onBackStackEmpty,
            lifecycleOwner = lifecycleOwner,
            activity = activity
        )
    }

    // Starts hidden. The same state object is shared by the sheet navigator and the layout, so
    // navigating to a bottom-sheet destination drives this sheet.
    val modalBottomSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Remembered per sheet state, so recompositions reuse one navigator instance.
    val modalBottomSheetCallback = remember(modalBottomSheetState) {
        BottomSheetNavigator(modalBottomSheetState)
    }

    // Registers the sheet navigator with the controller so bottom-sheet destinations can be
    // resolved. It runs on each recomposition with the remembered instance.
    navController.navigatorProvider.addNavigator(modalBottomSheetCallback)

    // Read as state, so every navigation recomposes MainScreen and recomputes the route-dependent
    // values below.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val route = navBackStackEntry?.destination

    // Restarts whenever the route string changes, and only arriving at "qualabex" schedules a
    // notification. The work is launched in the view model scope, so it is not cancelled when this
    // effect restarts.
    LaunchedEffect(route?.route) {
        if (route?.route == "qualabex") {
            viewModel.viewModelScope.launch {
                viewModel.scheduleGenerationNotification()
            }
        }
    }

    val roundedCorner = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // The bar is shown when a destination anywhere in the current hierarchy matches a feature
    // route and the exact current route is not a deep link route. For example,
    // "pack_detail/{pack_id}" hides the bar even inside the explore graph. A null route also hides
    // it.
    val isBottomBarVisible = MainNavigationRoutes.features.any { section ->
        route != null && route.hierarchy.any { it.route == section.route }
    } && (MainNavigationRoutes.deepLinkRoutes.any { it == route?.route }.not())

    ModalBottomSheetLayout(
        sheetContent = modalBottomSheetCallback.sheetContent, sheetState = modalBottomSheetState,
        // Pads the layout by the window insets on every side except the top.
        modifier = Modifier.composed {
            padding(
                rememberInsetsPaddingValues(
                    insets = LocalWindowInsets.current.systemBars,
                    applyStart = true,
                    applyTop = false,
                    applyEnd = true,
                    applyBottom = true,
                )
            )
        },
        sheetShape = roundedCorner,
    ) {
        // The padding the Scaffold reserves for the bottom bar reaches MainScreenScaffoldContent
        // as paddingValues.
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            bottomBar = {
                AnimatedVisibility(
                    visible = (isBottomBarVisible && !viewModel.viewState.shouldHideBottomBar),
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = shrinkVertically(shrinkTowards = Alignment.Top) + fadeOut(),
                ) {
                    // Tabs come from viewState.sections. A tab counts as selected when its route
                    // appears in the current hierarchy, and clicking a tab that is already
                    // selected does nothing.
                    BottomNavigationBar(
                        items = viewModel.viewState.sections,
                        isSelected = { section ->
                            route != null && route.hierarchy.any { it.route == section.route }
                        },
                        onClick = { section ->
                            val isSelected = route?.hierarchy?.any { it.route == section.route } == true
                            if (!isSelected) {
                                // Navigation failures, such as an unregistered route, are caught
                                // and logged as a severity 1 inconsistent navigation state instead
                                // of crashing the screen.
                                try {
                                    navController.navigate(section.route) {
                                        // Pops "explore" inclusively, avoids stacking a duplicate
                                        // of the target and restores the target's saved state.
                                        ExploreNavigateBuilder(this)
                                    }

                                    // Exhaustive over the sealed sections, and both branches do
                                    // nothing.
                                    when (section) {
                                        is NavigationSection.ExploreSection -> Unit
                                        is NavigationSection.QualabexSection -> Unit
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    logError(
                                        createErrorEvent(
                                            error = e,
                                            severity = 1,
                                            category = ReminiError.Category.NAVIGATION,
                                            domain = ReminiError.Domain.INCONSISTENT_STATE,
                                        ),
                                        eventLogger,
                                    )
                                }
                            }
                        }
                    )
                }
            },
        ) {
            // isBannerVisible reflects only the route-based visibility and ignores
            // shouldHideBottomBar.
            MainScreenScaffoldContent(
                navController = navController,
                monetizationConfiguration = monetizationConfiguration,
                viewModel = viewModel,
                isBannerVisible = isBottomBarVisible,
                paddingValues = it,
            )
        }
    }
}


/**
 * Bottom navigation bar with navigation sections.
 */
@Composable
fun BottomNavigationBar(
    items: List<NavigationSection>,
    isSelected: (NavigationSection) -> Boolean,
    onClick: (NavigationSection) -> Unit,
) {
    // A fixed 70 dp white bar whose item icons are black when selected and blueMid otherwise.
    ReminiBottomNavigationBar(
        height = 70.dp,
        backgroundColor = Color2.White,
    ) {
        for (screen in items) {
            ReminiBottomNavigationItem(
                selected = isSelected(screen),
                onClick = { onClick(screen) },
                selectedContentColor = Color2.Black,
                unselectedContentColor = ColorPalette.blueMid,
            ) {
                // The title string resource also serves as the icon's accessibility description.
                Icon(
                    painter = painterResource(id = screen.iconRes),
                    contentDescription = stringResource(id = screen.titleRes),
                )
            }
        }
    }
}
