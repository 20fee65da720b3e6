/*
 * Wraps MainScreenContent in a Material Surface painted with the theme's background color, passing
 * the activity and nav controller through unchanged.
 */
package com.dormevan.remini

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Surface hosting the main screen.
 */
@Composable
internal fun MainScreenScaffold(
    activity: MainActivity,
    navHostController: NavHostController
) {
    Surface(
        color = MaterialTheme.colors.background
    ) {
        MainScreenContent(
            activity = activity,
            navHostController = navHostController
        )
    }
}
