/*
 * Renders the feature flag editor and wires its user actions to FeatureFlagsViewModel.
 * FeatureFlagsRoute reads the view model's state and defines callbacks that each check isSaving
 * before acting. It passes these callbacks, with the flag maps, to the stateless FeatureFlagsBody.
 * A flag edit writes a copy of viewModelState with an updated modifiable map. Save and reset first
 * set isSaving to true and then run saveClicked or resetClicked in viewModelScope. When the view
 * model emits FeatureFlagsEventUpdated, a toast is shown and ExitActivity is started.
 */
package app.featureflags2

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.features.NavigationFeature as FeatureFlag
import app.features.FeatureFlagValue
import app.ui.components.CloseButton
import app.ui.components.ContentButton
import app.ui.components.Switch
import app.ui.components.ThreeSlotRow
import app.ui.theme.AppTheme.localThemeColors
import app.util3.paddingAll
import app.viewmodel.bindActionExecutor
import com.dormevan.ramen.brimedex.ui.ExitActivity
import com.dormevan.remini.ui.featureflags.FeatureFlagsViewModel
import kotlinx.coroutines.launch
import theme.ColorPalette

@Composable
fun FeatureFlagsRoute(featureFlagsViewModel: FeatureFlagsViewModel) {
    val context = LocalContext.current
    var viewState = featureFlagsViewModel.viewState

    // On FeatureFlagsEventUpdated this shows a short toast and starts ExitActivity through its
    // Launcher, using the composition's context.
    featureFlagsViewModel.bindActionExecutor {
        when (it) {
            FeatureFlagsEvent.FeatureFlagsEventUpdated -> {
                Toast.makeText(context, "Settings updated! Re-open the app.", Toast.LENGTH_SHORT)
                    .show()
                ExitActivity.Launcher.start(context)
            }
        }
    }

    // System back navigates back only while no save or reset is running; during saving the press
    // is still consumed but does nothing.
    BackHandler {
        if (!featureFlagsViewModel.viewModelState.isSaving) {
            featureFlagsViewModel.viewModelScope.launch { featureFlagsViewModel.navigationManager.navigateBack(false) }
        }
    }

    // Edits are dropped while saving, and also for any flag that is not already a key in
    // modifiableFeatureFlags, so this path can never add a flag to the map.
    val onFlagValueChanged: (FeatureFlag, FeatureFlagValue) -> Unit =
        { flag, value ->
            val localState = featureFlagsViewModel.viewModelState
            if (!localState.isSaving && localState.modifiableFeatureFlags.containsKey(flag)) {
                val currentMap = localState.modifiableFeatureFlags
                val updatedMap =
                    if (currentMap.isEmpty()) {
                        mapOf(flag to value)
                    } else {
                        // Copies into a new map rather than changing the current state's map, e.g.
                        // {A: on, B: off} with (B, on) becomes {A: on, B: on}.
                        currentMap.toMutableMap().apply { put(flag, value) }
                    }
                featureFlagsViewModel.updateState(
                    localState.copy(modifiableFeatureFlags = updatedMap),
                )
            }
        }

    // Reads viewModelState at click time, not the viewState captured during composition. isSaving
    // is set before the coroutine launches, so repeated taps, edits, back and close are ignored
    // until that state changes.
    val onSaveClicked: () -> Unit =
        {
            val localState = featureFlagsViewModel.viewModelState
            if (!localState.isSaving) {
                featureFlagsViewModel.updateState(localState.copy(isSaving = true))
                featureFlagsViewModel.viewModelScope.launch {
                    saveClicked(featureFlagsViewModel)
                }
            }
        }

    // Uses the same guard and isSaving-first order as save, then runs resetClicked.
    val onResetClicked: () -> Unit =
        {
            val localState = featureFlagsViewModel.viewModelState
            if (!localState.isSaving) {
                featureFlagsViewModel.updateState(localState.copy(isSaving = true))
                featureFlagsViewModel.viewModelScope.launch {
                    resetClicked(featureFlagsViewModel)
                }
            }
        }

    // Applies the same rule as the back handler: closing is ignored while saving.
    val onCloseClicked: () -> Unit =
        {
            val localState = featureFlagsViewModel.viewModelState
            if (!localState.isSaving) {
                featureFlagsViewModel.viewModelScope.launch { featureFlagsViewModel.navigationManager.navigateBack(false) }
            }
        }

    FeatureFlagsBody(
        modifiableFlags = viewState.modifiableFeatureFlags,
        unmodifiableFlags = viewState.unmodifiableFeatureFlags,
        onFlagValueChanged = onFlagValueChanged,
        onSaveClicked = onSaveClicked,
        onResetClicked = onResetClicked,
        onCloseClicked = onCloseClicked,
    )

    // Reflects the rendered viewState's isSaving in a Switch; the second argument is passed as
    // false.
    Switch(checked = viewState.isSaving, false)
}

/**
 * A stateless layout: a title row with a close button, a scrollable area listing the modifiable
 * flags and then the unmodifiable ones, and a reset/save row.
 */
@Composable
fun FeatureFlagsBody(
    modifiableFlags: Map<FeatureFlag, FeatureFlagValue>,
    unmodifiableFlags: Map<FeatureFlag, FeatureFlagValue>,
    onFlagValueChanged: (FeatureFlag, FeatureFlagValue) -> Unit,
    onSaveClicked: () -> Unit,
    onResetClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .background(ColorPalette.white, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface {
            ThreeSlotRow(
                center = featureFlagsTitle,
                end = {
                    CloseButton(
                        color = localThemeColors.current.error,
                        onClick = onCloseClicked,
                    )
                },
            )
        }
        // weight(1f) gives the list all the height left after the title and button row, keeping
        // the buttons at the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // When both maps are empty, this shows a centered message and returns from the Box
            // lambda, so the LazyColumn is never composed.
            if (modifiableFlags.isEmpty() && unmodifiableFlags.isEmpty()) {
                return@Box Text(
                    text = "No feature flags available",
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (modifiableFlags.isNotEmpty()) {
                    item { modifiableFlagsLabel.invoke(this) }
                    // Rows are looked up by position with entries.elementAt, so their order
                    // follows the map's iteration order. Each lookup walks the entries from the
                    // start.
                    items(
                        count = modifiableFlags.size,
                        itemContent = { index ->
                            val entry = modifiableFlags.entries.elementAt(index)
                            FeatureFlagItem(
                                flag = entry.key,
                                value = entry.value,
                                onValueChanged = onFlagValueChanged,
                            )
                        },
                    )
                }
                // Unmodifiable rows use FeatureFlagItemUnmodifiable, which receives no change
                // callback.
                if (unmodifiableFlags.isNotEmpty()) {
                    item { unmodifiableFlagsLabel.invoke(this) }
                    items(
                        count = unmodifiableFlags.size,
                        itemContent = { index ->
                            val entry = unmodifiableFlags.entries.elementAt(index)
                            FeatureFlagItemUnmodifiable(
                                flag = entry.key,
                                value = entry.value,
                            )
                        },
                    )
                }
            }
        }
        // The reset and save row is hidden when there are no modifiable flags, since there would
        // be nothing to save.
        if (modifiableFlags.isNotEmpty()) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .paddingAll(all = 10f),
                horizontalArrangement = Arrangement.spacedBy(25.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons take weight(1f), splitting the row equally around the 25dp gap;
                // reset is clipped to a circle over a translucent overlay background.
                TextButton(
                    onClick = onResetClicked,
                    modifier =
                        Modifier
                            .weight(1f)
                            .clip(CircleShape)
                            .background(ColorPalette.overlayAlpha15),
                    content = resetButtonLabel,
                )
                // Save Button
                ContentButton(
                    onClick = onSaveClicked,
                    modifier = Modifier.weight(1f),
                    content = saveButtonLabel,
                )
            }
        }
    }
}
