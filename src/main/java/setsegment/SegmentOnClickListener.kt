/*
 * Opens a drop-down dialog for a tapped experiment so the user can pick a new segment index for
 * it. The tapped status decides the preset choice and the offered values. A shared reference holds
 * the current pick between the item listener and the confirm button. Confirming hands the pick to
 * SegmentSelectionCallback, which stores it in the activity's entries, and cancelling goes to
 * CancelSegmentListener.
 */
package setsegment

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.experiments.ExperimentsUseCase
import app.ui.extensions.DismissListener
import app.ui.extensions.SelectItemListener
import app.ui.extensions.SelectionConfirmListener
import com.dormevan.dawn.ai.R
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import segments.model.NamedSegmentStatus

internal class SegmentOnClickListener(
    private val activity: SetSegmentActivity,
    private val useCase: ExperimentsUseCase,
    private val availableExperiments: List<NamedSegmentStatus>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(SetSegmentActivity.oracle) {
            // which is the position of the tapped item and is used directly as an index into
            // availableExperiments.
            val segment = availableExperiments[which]

            val savedSegmentValueIndex = activity.entries[segment.name]
            val oracleSegmentValueIndex = when (segment) {
                is NamedSegmentStatus.Active -> segment.segment.index
                is NamedSegmentStatus.Inactive -> segment.segment.index
                is NamedSegmentStatus.NotSegmented -> null
                is NamedSegmentStatus.Invalid -> segment.segment.index
            }
            // An index already saved in the activity's entries wins over the status' own index; a
            // NotSegmented status with nothing saved leaves it null.
            val selectedSegmentValueIndex =
                savedSegmentValueIndex
                    ?: oracleSegmentValueIndex

            val segmentValueByIndex = when (segment) {
                is NamedSegmentStatus.Active -> segment.segment.name
                is NamedSegmentStatus.Inactive -> segment.segment.name
                is NamedSegmentStatus.NotSegmented -> "Not segmented"
                is NamedSegmentStatus.Invalid -> "Invalid"
            }

            // Choices come from the status' segment list as name to index. Inactive offers none,
            // so its drop-down is empty, and a repeated name keeps its last index.
            val segmentValues = when (segment) {
                is NamedSegmentStatus.Active -> segment.segments
                    .map { it.name to it.index }
                    .toMap()
                is NamedSegmentStatus.Inactive -> mapOf()
                is NamedSegmentStatus.NotSegmented -> segment.segments
                    .map { it.name to it.index }
                    .toMap()
                is NamedSegmentStatus.Invalid -> segment.segments
                    .map { it.name to it.index }
                    .toMap()
            }
            // Each choice reads as index then name, e.g. segments blue=1 and red=2 give "1 - blue"
            // and "2 - red".
            val possibleValues = segmentValues.map { "${it.value} - ${it.key}" }

            // Preset text uses the same format, e.g. saved index 2 with an Active status named
            // blue gives "2 - blue"; with no index only the label shows, such as "Not segmented".
            val selectedValue =
                if (selectedSegmentValueIndex != null)
                    "$selectedSegmentValueIndex - $segmentValueByIndex"
                else
                    segmentValueByIndex

            val segmentSelectionCallback =
                SegmentSelectionCallback(activity, segment.name, useCase, availableExperiments)
            val cancelButtonText = activity.getString(R.string.cancel)
            val deleteClickListener = CancelSegmentListener(activity, useCase, availableExperiments)

            // Currently chosen drop-down entry, shared with the item and confirm listeners
            val intValueAndStringValue = Ref.ObjectRef<Pair<Int?, String?>>()
            intValueAndStringValue.element = Pair(null, null)

            MaterialAlertDialogBuilder(activity).apply {
                // Back presses and outside touches don't close the dialog, so one of its buttons
                // must.
                setCancelable(false)
                setMessage("Select the new segment below")
                setTitle(segment.name)

                val dropDownAlertDialogLayout = activity.layoutInflater.inflate(R.layout.drop_down_alert_dialog, null)

                dropDownAlertDialogLayout.findViewById<TextInputLayout>(R.id.dropDownLayout)?.apply {
                    hint = "Segment"
                }

                dropDownAlertDialogLayout.findViewById<AutoCompleteTextView>(R.id.dropDownList)?.apply {
                    setAdapter(ArrayAdapter(activity, R.layout.drop_down_item, possibleValues))
                    // TYPE_NULL blocks typed input, so the field changes only through the list.
                    inputType = EditorInfo.TYPE_NULL

                    selectedValue?.let {
                        setText(selectedValue, false)

                        // A preset value is stored with its selected segment index.
                        intValueAndStringValue.element = Pair(selectedSegmentValueIndex, selectedValue)
                    }

                    // Gets its own copy of the choice strings together with the shared reference.
                    onItemClickListener = SelectItemListener(intValueAndStringValue, ArrayList(possibleValues), null)
                }

                setView(dropDownAlertDialogLayout)

                // The confirm listener gets the same reference as the item listener, so it sees
                // the latest pick.
                setPositiveButton(
                    "Set segment",
                    SelectionConfirmListener(
                        segmentSelectionCallback,
                        intValueAndStringValue
                    )
                )

                // Cancel goes to CancelSegmentListener, built with the same use case and
                // experiment list.
                if (null != cancelButtonText) {
                    setNegativeButton(cancelButtonText, deleteClickListener)
                } else if (null != cancelButtonText) {
                    DismissListener().apply {
                        setNegativeButton(cancelButtonText as CharSequence, this)
                    }
                }

                // onClick returns once the dialog is shown; everything after that happens in the
                // listeners.
                create().show()
            }
        }
    }
}
