/*
 * Renders one navigation item as an icon above a single-line title. Both are centred in a box that
 * fills the available space. The icon and the title text come from the item's resource ids.
 */
package app.mainscreen.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
internal fun ItemTextContent(item: NavigationSection) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null content description, accessibility services skip the icon, so the title
            // text below is what describes the item.
            Icon(
                painter = painterResource(id = item.iconRes),
                contentDescription = null,
                modifier = Modifier.padding(top = 8.dp, bottom = 1.dp).size(24.dp),
            )
            val text = stringResource(item.titleRes)
            val style = AppTheme.typography.title14
            // Titles wider than the item are cut to one line with an ellipsis instead of wrapping,
            // which keeps every item the same height.
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 13.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
    }
}
