/*
 * Copies the inclusive and save-state flags from NavigationOptions onto a PopUpToBuilder, for use
 * as a popUpTo configuration lambda.
 */
package app.navigation3

import app.navigation2.NavigationOptions
import androidx.navigation.PopUpToBuilder

class PopUpToConfigBuilder(private val popUpToConfig: NavigationOptions) : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = popUpToConfig.popUpToInclusive
        builder.saveState = popUpToConfig.popUpToSaveState
    }

}
