/*
 * Renders the secondary banner inside a column, passing the click callback straight through.
 */
package app.home.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.BannersWithoutPhotosContentSecondary(onClick: () -> Unit) {
    SecondaryBanner(onClick)
}
