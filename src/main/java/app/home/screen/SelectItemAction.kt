/*
 * No-argument callback that passes a gallery image's style, then its subject, to the stored
 * selection handler.
 */
package app.home.screen

import app.generation.model.GalleryImage

internal class SelectItemAction(
    private val onSelect: (String, String) -> Unit,
    private val item: GalleryImage,
) : () -> Unit {
    override fun invoke() {
        onSelect(item.style, item.subject)
    }
}
