/*
 * Composable step that puts AppTheme around the main content, handing its activity, storage and
 * navigation controller unchanged to a MainContentLambda that becomes AppTheme's content.
 */
package com.dormevan.remini

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavHostController
import app.ui.theme.AppTheme
import kotlin.jvm.internal.Lambda
import storage.BackupIdStorage

class AppThemeLambda(
    private val activity: MainActivity,
    private val viewModel: BackupIdStorage,
    private val navController: NavHostController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing changed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Keeps the previous output, so AppTheme and its content are not called again on this
            // pass.
            composer.skipToGroupEnd()
        } else {
            AppTheme(content = composableLambda(composer, 2082254111, true, MainContentLambda(activity, viewModel, navController)))
        }
    }
}
