/*
 * Makes popUpTo also remove the named target destination itself.
 */
package app.mainscreen.ui

import androidx.navigation.PopUpToBuilder

object InclusivePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(builder : PopUpToBuilder) {
        builder.inclusive = true
    }
}
