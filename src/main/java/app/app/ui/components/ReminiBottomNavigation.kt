package app.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The app's bottom navigation bar: a Material bottom navigation of the given height and
 * background; [content] lays out its items in a row.
 */
@Composable
fun ReminiBottomNavigationBar(
    height: Dp,
    backgroundColor: Color,
    content: @Composable RowScope.() -> Unit,
) {
    BottomNavigation(
        modifier = Modifier.height(height),
        backgroundColor = backgroundColor,
        content = content,
    )
}

/**
 * One item of [ReminiBottomNavigationBar]: [content] is its icon, drawn in the selected or
 * unselected colour.
 */
@Composable
fun RowScope.ReminiBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    content: @Composable () -> Unit,
) {
    BottomNavigationItem(
        selected = selected,
        onClick = onClick,
        icon = content,
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
    )
}
