/*
 * Lets the user pick a custom date and time with the platform picker dialogs and then save or
 * reset it through the view model. Each composition builds both dialogs. They start from the
 * pending selection, or from the current clock when there is none. Their listeners come from
 * onDateSetListener and onTimeSetListener with the view model. Save and Reset both call saveTime.
 * A successful store sends DialogState.Dismissed back through bindActionExecutor, which shows a
 * toast and starts ExitActivity. The close icon and the system back press both navigate back with
 * false on the view model's scope.
 */
package app.ui.jalralix

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dormevan.ramen.brimedex.ui.ExitActivity
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel
import java.text.DateFormat
import java.util.Calendar
import theme.ColorPalette
import app.ui.components.ContentButton as PrimaryButton
import androidx.compose.material.TopAppBar as TopBar
import app.ui.theme.AppTheme
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.bindActionExecutor

@Composable
fun JalraLixScreen(viewModel: SetJalraLixViewModel) {
    // This snapshot feeds the dialogs and the content below, while onSaveClicked rereads
    // viewModel.viewState at click time.
    val state = viewModel.viewState
    val context = LocalContext.current
    // DialogState.Dismissed is sent only by saveTime after a successful store, so reaching this
    // branch means the new setting is already stored.
    viewModel.bindActionExecutor { action ->
        when (action) {
            DialogState.Dismissed -> {
                Toast.makeText(
                    context,
                    "Settings updated! Restart the app.",
                    Toast.LENGTH_SHORT
                ).show()
                ExitActivity.Launcher.start(context)
            }
        }
    }
    // Intercepts the system back press so that it takes the same path as the close icon.
    BackHandler {
        viewModel.viewModelScope.launch { viewModel.navigationManager.navigateBack(false) }
    }
    // Default-zone clock reading used for every picker field when no custom time has been selected
    // yet.
    val currentTime = Calendar.getInstance()
    val selectedCustomTime = state.selectedCustomTime
    // When selectedCustomTime is null, all three fields come from currentTime, so the dialog never
    // mixes sources. Calendar.MONTH is zero-based, as DatePickerDialog expects, so no offset is
    // applied. For example, March passes 2.
    val datePickerDialog = DatePickerDialog(
        context,
        onDateSetListener(viewModel),
        selectedCustomTime?.get(Calendar.YEAR) ?: currentTime.get(Calendar.YEAR),
        selectedCustomTime?.get(Calendar.MONTH) ?: currentTime.get(Calendar.MONTH),
        selectedCustomTime?.get(Calendar.DAY_OF_MONTH) ?: currentTime.get(Calendar.DAY_OF_MONTH)
    )

    // The final true asks for a 24-hour picker, which matches HOUR_OF_DAY's 0–23 range.
    val timePickerDialog = TimePickerDialog(
        context,
        onTimeSetListener(viewModel),
        selectedCustomTime?.get(Calendar.HOUR_OF_DAY) ?: currentTime.get(Calendar.HOUR_OF_DAY),
        selectedCustomTime?.get(Calendar.MINUTE) ?: currentTime.get(Calendar.MINUTE),
        true
    )

    JalraLixContent(
        state = state,
        datePickerDialog,
        timePickerDialog,
        onSaveClicked = {
            val selectedTime = viewModel.viewState.selectedCustomTime
            if (selectedTime != null) {
                // This line runs only after at least one picker choice, because Save with no
                // selection does nothing and shows no toast. Reset, by contrast, passes null.
                viewModel.saveTime(selectedTime.timeInMillis)
            }
        },
        onResetClicked = {
            viewModel.saveTime(null)
        },
        onCloseIconClicked = {
            viewModel.viewModelScope.launch { viewModel.navigationManager.navigateBack(false) }
        }

    )
}

/**
 * Stateless layout. It shows the ready-made dialogs on button taps and forwards the other clicks
 * to the given callbacks.
 */
@Composable
fun JalraLixContent(
    state: SetJalraLixState,
    dateDialog: DatePickerDialog,
    timeDialog: TimePickerDialog,
    onSaveClicked: () -> Unit,
    onResetClicked: () -> Unit,
    onCloseIconClicked: () -> Unit
) {
    // The formatter is kept across recompositions, so its style and locale are fixed when it is
    // first created.
    val format = remember { DateFormat.getDateTimeInstance() }

    // The top bar sits above a body that takes the rest of the height.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(color = MaterialTheme.colors.background) {
            TopBar(
                navigationIcon = {
                    IconButton(onClick = {
                        onCloseIconClicked()
                    }) {
                        Icon(
                            Icons.Filled.Close,
                            contentDescription = "localized description",
                            tint = ColorPalette.translucent40
                        )
                    }
                },
                title = {
                    Text(text = "Custom current time")
                }
            )
        }
        // weight(1f) gives this column the height left under the bar. verticalScroll lets it
        // scroll when the content is taller than that space, and Arrangement.Center centres it
        // when it fits.
        Column(
            Modifier
                .weight(1f)
                .padding(20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Current time is",
                modifier = Modifier.padding(bottom = 10.dp),
                color = AppTheme.colors.onBackground,
                style = AppTheme.typography.heading18
            )
            // A null currentCustomTime shows the fallback text. Otherwise its Calendar.time is
            // rendered with the remembered formatter.
            Text(
                text = state.currentCustomTime?.let { format.format(it.time) }
                    ?: "equal to current system time",
                modifier = Modifier.padding(bottom = 30.dp),
                color = AppTheme.colors.onBackground.copy(alpha = 0.7f),
                style = AppTheme.typography.body16
            )
            Text(
                text = "Selected custom current time is",
                modifier = Modifier.padding(bottom = 10.dp),
                color = AppTheme.colors.onBackground,
                style = AppTheme.typography.heading18
            )
            // The pending selection is shown the same way, so the user can compare it with the
            // stored value above before saving.
            Text(
                text = state.selectedCustomTime?.let { format.format(it.time) }
                    ?: "equal to current system time",
                modifier = Modifier.padding(bottom = 30.dp),
                color = AppTheme.colors.onBackground.copy(alpha = 0.7f),
                style = AppTheme.typography.body16
            )

            // Both buttons have weight 1f, so they split the row's width equally after the 20dp
            // spacer.
            Row(
                modifier = Modifier
                    .padding(bottom = 20.dp)
            ) {
                // clip comes before background so that the tint is drawn only inside the circle
                // shape.
                OutlinedButton(
                    onClick = {
                        dateDialog.show()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .clip(CircleShape)
                        .background(ColorPalette.overlayAlpha10)
                ) {
                    Text(text = "Date")
                }
                Spacer(Modifier.width(20.dp))
                OutlinedButton(
                    onClick = {
                        timeDialog.show()
                    },
                    modifier = Modifier
                        .weight(1f)
                        .clip(CircleShape)
                        .background(ColorPalette.overlayAlpha10)
                ) {
                    Text(text = "Time")
                }
            }
            // Reset works whether or not anything is selected, because it stores null instead of
            // reading the selection.
            OutlinedButton(
                onClick = {
                    onResetClicked()
                },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clip(CircleShape)
                    .background(ColorPalette.overlayAlpha15)
            ) {
                Text(text = "Reset")
            }
            // Save stores selectedCustomTime and does nothing while that is null.
            PrimaryButton(
                onClick = {
                    onSaveClicked()
                },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .padding(vertical = 20.dp)
            ) {
                Text(text = "Save")
            }
        }
    }
}
