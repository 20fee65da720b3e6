package setsegment

import android.content.DialogInterface
import app.experiments.ExperimentsUseCase
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import segments.model.NamedSegmentStatus

/**
 * The segment dialog's cancel button: keeps the saved entries as they are and returns to the
 * experiment list.
 */
internal class CancelSegmentListener(
    private val activity: SetSegmentActivity,
    private val useCase: ExperimentsUseCase,
    private val segments: List<NamedSegmentStatus>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.showExperimentPicker(useCase, segments)
    }
}
