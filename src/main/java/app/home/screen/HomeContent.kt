/*
 * Lays out the home screen as an outer column that holds a top bar, an inner column whose content
 * depends on the ArtworkState variant, and an optional ad banner. invoke builds each column step
 * by step: it opens groups, computes a measure policy, reads density, layout direction and view
 * configuration, then creates or reuses a node and applies those values. Waiting and denied states
 * get a ContentContainer, a selected artwork gets a scrollable column, and every other state draws
 * nothing. Each start call is matched by an end call in reverse order.
 */
package app.home.screen

import android.net.Uri
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.v2_2
import app.home.model.HomeItem
import app.ui.colors.AppColors
import app.ui.components.AdBanner
import app.ui.components.TopBar
import app.ui.modifier.placeholder
import app.ui.theme.LocalAppColors
import kotlin.jvm.internal.Lambda
import w.d3_2

/**
 * Holds what this two-argument content lambda needs to draw the home screen. changedFlags,
 * defaultFlags and count are bit sources that invoke reshapes into FilterPanel's flag arguments.
 */
class HomeContent(
    @JvmField val uiState: ArtworkState,
    @JvmField val scrollState: d3_2,
    @JvmField val onOpen: () -> Unit,
    @JvmField val count: Int,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onQueryChange: (String) -> Unit,
    @JvmField val onSearch: (String) -> Unit,
    @JvmField val onSelect: () -> Unit,
    @JvmField val onClose: () -> Unit,
    @JvmField val onSubtitleChange: (String) -> Unit,
    @JvmField val onAction: (String) -> Unit,
    @JvmField val onLinkClick: () -> Unit,
    @JvmField val onFilter: (Uri) -> Unit,
    @JvmField val onPhotoSelect: () -> Unit,
    @JvmField val onPrimary: (HomeItem) -> Unit,
    @JvmField val onSecondary: () -> Unit,
    @JvmField val listState: () -> Unit,
    @JvmField val focusRequester: y0.u_2,
    @JvmField val changedFlags: Int,
    @JvmField val defaultFlags: Int,
    @JvmField val onPageChange: (Int) -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the bits masked by 0xb equal 2 and the composer is skipping, the previous output is
        // kept and nothing below runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val fillModifier = z.w1_2.f(modifier)
            val currentState = this.uiState
            val scrollState = this.scrollState
            val onOpen = this.onOpen
            val count = this.count
            val onRetry = this.onRetry
            val onQueryChange = this.onQueryChange
            val onSearch = this.onSearch
            val onSelect = this.onSelect
            val onClose = this.onClose
            val onSubtitleChange = this.onSubtitleChange
            val onAction = this.onAction
            val onLinkClick = this.onLinkClick
            val onFilter = this.onFilter
            val onPhotoSelect = this.onPhotoSelect
            val onPrimary = this.onPrimary
            val onSecondary = this.onSecondary
            val listState = this.listState
            val focusRequester = this.focusRequester
            val changedFlags = this.changedFlags
            val defaultFlags = this.defaultFlags
            val onPageChange = this.onPageChange

            // Outer column
            composer.startReplaceableGroup(-483455358)
            // This measure policy is rebuilt for the inner and scrollable columns from the same
            // verticalArrangement and horizontalAlignment, so all three columns share one
            // arrangement.
            val verticalArrangement = z.d_2.c
            val horizontalAlignment = v0.a_2.a_3.m
            val measurePolicy = z.q_2.a(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            // These locals are read here and read again for each nested column, so each column
            // node receives its own values.
            val localDensity = androidx.compose.ui.platform.c1_2.e_4
            val density = composer.consume(localDensity) as i2.c_2
            val localLayoutDirection = androidx.compose.ui.platform.c1_2.k_3
            val layoutDirection = composer.consume(localLayoutDirection) as i2.k_2
            val localViewConfiguration = androidx.compose.ui.platform.c1_2.o_3
            val viewConfiguration = composer.consume(localViewConfiguration) as v2_2
            val nodeFactory = q1.a_2.a_3.b_4
            val materializer = o1.p_2.b(fillModifier)
            if (composer.applier !is Applier<*>) {
                cg.b_2.l()
            }
            composer.startReusableNode()
            // While inserting, a new node is created from nodeFactory. On recomposition the
            // existing node at this slot is reused instead, which relies on the surrounding group
            // keys staying the same.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val setMeasurePolicy = q1.a_2.a_3.e_4
            // Measure policy, density and layout direction are each applied by pairing the value
            // with its q1.a_2.a_3 setter. The view configuration goes through g.d_2.b inside the
            // next call.
            cf.a_2.i(composer, measurePolicy, setMeasurePolicy)
            val setDensity = q1.a_2.a_3.d_4
            cf.a_2.i(composer, density, setDensity)
            val setLayoutDirection = q1.a_2.a_3.f
            cf.a_2.i(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = q1.a_2.a_3.g
            gf.a_2.a(
                0,
                materializer,
                g.d_2.b(composer, viewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585,
                -1163856341
            )
            val columnScope = z.t_2.a
            composer.startReplaceableGroup(-35166592)
            val colors = composer.consume(LocalAppColors) as AppColors
            composer.endReplaceableGroup()
            // TopBar comes first in the outer column, before the inner column opens.
            // HomeScreenSingletons.topBarContent is its content, and its modifier carries the app
            // background color read just above.
            TopBar(
                uo.w0_2.i(modifier, (colors.background.value as a1.z_2).a, a1.o0_2.a),
                HomeScreenSingletons.topBarContent,
                null,
                null,
                0.0f,
                composer,
                48,
                28
            )

            // Inner column holding the content of the current state
            composer.startReplaceableGroup(-483455358)
            // The inner column builds its node from the plain modifier rather than fillModifier,
            // but otherwise repeats the outer column's setup.
            val innerMeasurePolicy = z.q_2.a(verticalArrangement, horizontalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(localDensity) as i2.c_2
            val innerLayoutDirection = composer.consume(localLayoutDirection) as i2.k_2
            val innerViewConfiguration = composer.consume(localViewConfiguration) as v2_2
            val innerMaterializer = o1.p_2.b(modifier)
            if (composer.applier !is Applier<*>) {
                cg.b_2.l()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            gf.a_2.a(
                0,
                innerMaterializer,
                b8.b_2.e(
                    composer, composer, innerMeasurePolicy, setMeasurePolicy, composer, innerDensity, setDensity,
                    composer, innerLayoutDirection, setLayoutDirection, composer, innerViewConfiguration,
                    setViewConfiguration, composer
                ),
                composer,
                2058660585,
                -1163856341
            )
            // Each branch opens a group with its own integer key, so a change of state variant
            // replaces the previous branch's content instead of reusing its slots.
            if (currentState is ArtworkState.WaitingForPermissionsState) {
                composer.startReplaceableGroup(-2057102895)
                // The waiting and denied states both use ContentContainer with a null first
                // argument and both receive count. They differ in the callback: onOpen here,
                // onRetry below.
                ContentContainer(
                    null,
                    c2.o_2.g(composer, 87120128, WaitingForPermissionsContent(onOpen, count)),
                    composer,
                    48,
                    1
                )
                composer.endReplaceableGroup()
            } else if (currentState is ArtworkState.PermissionDeniedState) {
                composer.startReplaceableGroup(-2057102647)
                ContentContainer(
                    null,
                    c2.o_2.g(composer, 1968643881, PermissionDeniedContent(onRetry, count)),
                    composer,
                    48,
                    1
                )
                composer.endReplaceableGroup()
            } else if (currentState is ArtworkState.LoadingState) {
                // The loading state draws nothing but still opens and closes its own group, the
                // same as the final else branch.
                composer.startReplaceableGroup(-2057102318)
                composer.endReplaceableGroup()
            } else if (currentState is ArtworkState.SelectedArtworkState) {
                composer.startReplaceableGroup(-2057099423)
                val focusManager = composer.consume(androidx.compose.ui.platform.c1_2.f_4) as y0.i_2
                // The scroll modifier starts from columnScope.b with 1.0f and true. It then adds
                // scrollState, a tm.b_2.P value built from 500, and ClearFocusOnTap using the
                // focus manager read just above.
                val scrollModifier = z.w1_2.e(
                    l1.i0_2.b(
                        cc.a_2.b(
                            j1.c_2.u(columnScope.b(modifier, 1.0f, true), scrollState, false, 14),
                            tm.b_2.P(500, 0, null, 6)
                        ),
                        Unit,
                        ClearFocusOnTap(focusManager, null)
                    )
                )

                // Scrollable column with the selected artwork
                composer.startReplaceableGroup(-483455358)
                val scrollMeasurePolicy = z.q_2.a(verticalArrangement, horizontalAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val scrollDensity = composer.consume(localDensity) as i2.c_2
                val scrollLayoutDirection = composer.consume(localLayoutDirection) as i2.k_2
                val scrollViewConfiguration = composer.consume(localViewConfiguration) as v2_2
                val scrollMaterializer = o1.p_2.b(scrollModifier)
                if (composer.applier !is Applier<*>) {
                    cg.b_2.l()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                gf.a_2.a(
                    0,
                    scrollMaterializer,
                    b8.b_2.e(
                        composer, composer, scrollMeasurePolicy, setMeasurePolicy, composer, scrollDensity,
                        setDensity, composer, scrollLayoutDirection, setLayoutDirection, composer,
                        scrollViewConfiguration, setViewConfiguration, composer
                    ),
                    composer,
                    2058660585,
                    -1163856341
                )
                // With at least one item, the content keeps the z.w1_2.f modifier. With an empty
                // list, that modifier is wrapped in placeholder and then in p.a_2.c with 1.0f.
                val contentModifier = if (currentState.items.isNotEmpty()) {
                    z.w1_2.f(modifier)
                } else {
                    p.a_2.c(placeholder(z.w1_2.f(modifier)), 1.0f)
                }
                val selectedState = currentState as ArtworkState.SelectedArtworkState
                // Example: a changedFlags of 0x2 gives a shiftedFlags of 0x80, which passes the
                // 0x380 mask, so bit 1 reaches FilterPanel as bit 7. Bits 25–30 of changedFlags
                // pass unshifted, bits 28–30 of count become bits 4–6, and bit 3 is always set.
                // The second word keeps bits 1–3 and 13–15 of defaultFlags, moves its bits 10–12
                // to 7–9, moves bits 19–21 of changedFlags to 4–6, and sets 0x8000.
                val shiftedFlags = changedFlags shl 6
                // Forwards the recomposition flags of the captured parameters.
                FilterPanel(
                    selectedState,
                    onQueryChange,
                    onSearch,
                    onSelect,
                    onClose,
                    onSubtitleChange,
                    onAction,
                    onLinkClick,
                    onFilter,
                    onPhotoSelect,
                    onPrimary,
                    onSecondary,
                    listState,
                    contentModifier,
                    focusRequester,
                    composer,
                    ((count shr 24) and 0x70) or 8 or (shiftedFlags and 0x380) or (shiftedFlags and 0x1c00) or
                        (shiftedFlags and 0xe000) or (0x70000 and shiftedFlags) or (0x380000 and shiftedFlags) or
                        (shiftedFlags and 0x1c00000) or (0xe000000 and changedFlags) or (0x70000000 and changedFlags),
                    (defaultFlags and 0xe) or ((changedFlags shr 15) and 0x70) or ((defaultFlags shr 3) and 0x380) or
                        0x8000 or (defaultFlags and 0xe000),
                    0
                )
                // PageIndicatorContent is emitted after FilterPanel inside the scrollable column.
                // It is built from onPageChange, the selected state and changedFlags, with true as
                // the second argument.
                u.w_2.c(
                    columnScope,
                    true,
                    null,
                    null,
                    null,
                    null,
                    c2.o_2.g(composer, -1165929830, PageIndicatorContent(onPageChange, currentState, changedFlags)),
                    composer,
                    1572918,
                    30
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // After endNode, the next three ends close the -1323940314, -483455358 and
                // -2057099423 groups in reverse order of their starts. Dropping or reordering any
                // of them unbalances the composer's groups.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-2057096846)
                composer.endReplaceableGroup()
            }
            // These ends close the inner column the same way: first its node, then its -1323940314
            // and -483455358 groups. The outer column stays open so the ad banner can follow.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // The banner is drawn only when the state's isBannerAdVisible is true, whichever
            // variant is active. It is placed inside the outer column after the inner one.
            if (currentState.isBannerAdVisible) {
                AdBanner(null, composer, 0, 1)
            }
            fk.j_2.b(composer)
        }
    }
}
