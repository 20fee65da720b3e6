/*
 * Renders the primary banner inside a column, passing the click callback straight through.
 */
package app.home.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.BannersWithoutPhotosContentPrimary(onClick: () -> Unit) {
    PrimaryBanner(onClick)
}
