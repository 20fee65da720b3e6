/*
 * Handles the confirm press of a segment drop-down. It stores the chosen index under the segment
 * name in the activity's entries, or shows a toast when no index came through, then reopens the
 * experiment picker.
 */
package setsegment

import android.content.DialogInterface
import android.widget.Toast
import app.experiments.ExperimentsUseCase
import app.ui.extensions.DialogButtonListener
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import segments.model.NamedSegmentStatus

internal class SegmentSelectionCallback(
    private val activity: SetSegmentActivity,
    private val segmentName: String,
    private val useCase: ExperimentsUseCase,
    private val segments: List<NamedSegmentStatus>
) : DialogButtonListener {
    override fun onButtonClick(dialog: DialogInterface, buttonPressed: Int?) {
        // A null index means no valid choice, and the entries keep their previous value for this
        // segment.
        if (buttonPressed != null) {
            activity.entries[segmentName] = buttonPressed
        } else {
            Toast.makeText(activity.applicationContext, "Selected segment is not valid", Toast.LENGTH_SHORT).show()
        }

        // The picker reopens in both cases, so the user returns to the experiment list after every
        // confirm.
        with(SetSegmentActivity.oracle) {
            activity.showExperimentPicker(useCase, segments)
        }
    }
}
