/*
 * A function object that invokes CreatingAvatarsSection with the captured title, subtitle and
 * action. It passes the stored changed flags with bit 0 set, not the incoming value.
 */
package explore.ui

import k0.g_2

class PackDetailsSectionLambda(
    private val titleResId: Int,
    private val subtitle: Int?,
    private val onAction: Function0<Unit>,
    private val changedFlags: Int,
) : Function2<g_2, Int, Unit> {

    override fun invoke(composer: g_2, changed: Int) {
        CreatingAvatarsSection(titleResId, subtitle, onAction, composer, changedFlags or 1)
    }
}
