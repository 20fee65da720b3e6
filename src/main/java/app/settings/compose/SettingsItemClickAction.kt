/*
 * Calls onItemClick with the stored item's itemId each time it is invoked.
 */
package app.settings.compose

class SettingsItemClickAction(
  private val onItemClick: (SettingsItemId) -> Unit,
  private val item: SettingsItem
): () -> Unit {
  override fun invoke() = onItemClick(item.itemId)
}
