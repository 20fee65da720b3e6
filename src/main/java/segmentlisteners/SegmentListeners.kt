package segmentlisteners

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.experiments.ExperimentsUseCase
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity
import kotlinx.coroutines.launch
import setsegment.setExperiments

/** The picker's "Save": sends every chosen segment, then the screen closes. */
class SaveExperimentListener(
    private val activity: SetSegmentActivity,
    private val useCase: ExperimentsUseCase,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.lifecycleScope.launch { activity.setExperiments(useCase) }
    }
}

/** A button that closes the screen. */
open class CancelClickListener(private val activity: SetSegmentActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}

/** The error alert's button ([code] names the alert). */
class ErrorClickListener(activity: SetSegmentActivity, val code: Int) : CancelClickListener(activity)

/** The "no experiments" alert's button. */
class NoExperimentsClickListener(activity: SetSegmentActivity) : CancelClickListener(activity)

/** Closing a dialog, by cancel or dismissal, closes the screen. */
open class SetSegmentCancelListener(private val activity: SetSegmentActivity) :
    DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}

class ErrorDismissListener(activity: SetSegmentActivity) : SetSegmentCancelListener(activity)

class NoExperimentsDismissListener(activity: SetSegmentActivity) : SetSegmentCancelListener(activity)
