/*
 * Composes the main screen in order: the activity first composes ScreenContent with the storage,
 * then an AppSurface is composed whose content is a MainScreenScaffold built from the activity and
 * navigation controller.
 */
package com.dormevan.remini

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import storage.BackupIdStorage
import surface.AppSurface

class MainContentLambda(
    private val activity: MainActivity,
    private val viewModel: BackupIdStorage,
    private val navController: NavHostController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing changed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.ScreenContent(viewModel)

            // The storage is not passed on here; only ScreenContent receives it.
            AppSurface(content = composableLambda(composer, 666091909, true, MainScreenScaffold(activity, navController)))
        }
    }
}
