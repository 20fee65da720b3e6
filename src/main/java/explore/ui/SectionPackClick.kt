/*
 * Wraps a pack and a callback as a no-argument function that reports the pack id with
 * SECTION_PACK.
 */
package explore.ui

import app.avatars.models.ExploreElementUIModel
import app.analytics4.EntryPoint as EventTrigger

class SectionPackClick(
    private val onTrackEnabled: (String, EventTrigger) -> Unit,
    private val pack: ExploreElementUIModel
) : () -> Unit {
    override fun invoke() {
        onTrackEnabled(pack.id, EventTrigger.SECTION_PACK)
    }
}
