/*
 * A function object that captures the pack details arguments. When invoked with its composer, it
 * hands them to PackDetailsContent.
 */
package explore.ui

import app.avatars.models.ExploreElementUIModel
import k0.g_2
import v0.i_2

class PackDetailsContentLambda(
    private val pack: ExploreElementUIModel?,
    private val onClick: () -> Unit,
    private val modifier: i_2,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val extraFlags: Int,
) : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        // The incoming changed value is not used. The captured flags are passed on with bit 0 set,
        // so 6 becomes 7.
        PackDetailsContent(pack, onClick, modifier, enabled, composer, changedFlags or 1, extraFlags)
    }
}
