/*
 * Outermost step of a composable chain: it starts the activity's Lottie animations manager,
 * provides true for LocalLottieReduceMotion, and in that scope runs AppThemeLambda with the same
 * activity, storage and navigation controller.
 */
package com.dormevan.remini

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavHostController
import app.ui.components.LocalLottieReduceMotion
import kotlin.jvm.internal.Lambda
import storage.BackupIdStorage
import storage.BackupIdStorageImpl

class LottieAnimationsLambda(
    private val activity: MainActivity,
    viewModel: BackupIdStorageImpl,
    private val navController: NavHostController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Held as the BackupIdStorage type that AppThemeLambda expects.
     */
    private val viewModel: BackupIdStorage = viewModel

    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when nothing changed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Called on every composition that is not skipped, so start() can run many times over
            // the activity's life.
            activity.lottieAnimationsManager.start()

            CompositionLocalProvider(
                LocalLottieReduceMotion provides true,
                content = composableLambda(composer, -602096467, true, AppThemeLambda(activity, viewModel, navController))
            )
        }
    }
}
