/*
 * Renders an entry by casting its destination to EntryCacheImpl.Content and calling its body with
 * the entry; any other destination type throws on the cast.
 */
package app.ui.effects

import androidx.compose.runtime.Composable
import app.host.ComposeContext

internal class EntryContent(private val entry: ComposeContext) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val content = entry.destination as EntryCacheImpl.Content
        content.body(entry)
    }
}
