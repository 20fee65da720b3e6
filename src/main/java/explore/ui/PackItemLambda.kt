/*
 * Renders one pack entry: it reads the string at the given index from the captured items and
 * passes it to PackThumbnail together with the enabled flag. First it builds a dirty bit mask from
 * changed and from the composer's G and i results. The composer's v is called instead of rendering
 * when the masked bits match the checked values and s is true.
 */
package explore.ui

import a0.f_2
import app.dialogs.PackThumbnail
import k0.g_2

class PackItemLambda(
    private val changedFlags: Int,
    private val items: List<String>,
    private val enabled: Boolean,
) : Function4<f_2, Int, g_2, Int, Unit> {

    override fun invoke(scope: f_2, index: Int, composer: g_2, changed: Int) {
        // Collects which of the scope and index arguments changed since the last composition
        var dirty = changed
        // Fill bits 0xe from G(scope) only when the caller left them unset: 4 if G is true, 2
        // otherwise.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.G(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            // Bits 0x70 are filled the same way from i(index): 32 if true, 16 otherwise.
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // Example: changed 0 with G and i both false gives dirty 18. Since 18 and 0x2db is 18, not
        // 146, the item renders.
        if ((dirty and 0x2db) == 146 && composer.s()) {
            composer.v()
        } else {
            val pack = items[index]
            // Only the scope bits are kept, so 0x70 is always clear here and G(pack) always sets
            // 16 or 32.
            var itemDirty = dirty and 0xe
            if ((itemDirty and 0x70) == 0) {
                itemDirty = itemDirty or (if (!composer.G(pack)) 16 else 32)
            }
            if ((itemDirty and 0x2d1) == 144 && composer.s()) {
                composer.v()
            } else {
                // Shifting right by 3 moves the pack bits down, so 32 becomes 4 and 16 becomes 2.
                // The captured flags are shifted the same way into 0x70.
                PackThumbnail(pack, enabled, 0L, composer, (itemDirty shr 3 and 0xe) or (changedFlags shr 3 and 0x70), 4)
            }
        }
    }
}
