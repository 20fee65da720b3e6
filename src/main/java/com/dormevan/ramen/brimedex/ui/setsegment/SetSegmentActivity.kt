/*
 * Fetches the user's experiments through a use case built on the shared oracle client, then shows
 * one of three dialogs: an error alert, a notice that there are no experiments, or a list of the
 * non-inactive experiments. The oracle client must be set before launch; otherwise onCreate
 * finishes immediately. Every dialog listener receives this activity, and the picker's listeners
 * also receive the use case, so choices and saving are handled outside this class against the
 * entries map.
 */
package com.dormevan.ramen.brimedex.ui.setsegment

import alerts.showAlert
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dormevan.dawn.ai.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.experiments.ExperimentsUseCase
import app.experiments.ExperimentsUseCaseImpl
import base.functional.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.oracle.OracleClient
import segmentlisteners.CancelClickListener
import segmentlisteners.ErrorClickListener
import segmentlisteners.ErrorDismissListener
import segmentlisteners.NoExperimentsClickListener
import segmentlisteners.NoExperimentsDismissListener
import segmentlisteners.SaveExperimentListener
import setsegment.SegmentOnClickListener
import segmentlisteners.SetSegmentCancelListener
import segments.model.NamedSegmentStatus

class SetSegmentActivity : AppCompatActivity() {
    companion object {
        lateinit var oracle: OracleClient
    }

    /** The segment index chosen per experiment name, sent together on save. */
    val entries = LinkedHashMap<String, Int>()

    fun showExperimentPicker(
        experimentsUseCase: ExperimentsUseCase,
        segments: List<NamedSegmentStatus>,
    ) {
        // The same filtered list supplies the item labels and goes to SegmentOnClickListener, so a
        // tapped position maps to the matching experiment.
        val activeExperiments = segments.filter { it !is NamedSegmentStatus.Inactive }
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle("Experiments")

        builder.setPositiveButton("Save", SaveExperimentListener(this, experimentsUseCase))
        builder.setNegativeButton("Cancel", CancelClickListener(this))
        builder.setOnCancelListener(SetSegmentCancelListener(this))
        builder.setItems(activeExperiments.map { it.name }.toTypedArray(), SegmentOnClickListener(this, experimentsUseCase, activeExperiments))
        // Back presses and outside taps cannot close the picker; it ends through Save or Cancel.
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)

        if (runCatching { oracle }.isFailure) {
            finish()
            return
        }

        val experimentsUseCase = ExperimentsUseCaseImpl(oracle)

        // Runs on the main thread and is cancelled with the activity, so the dialogs are only
        // shown while it is alive.
        lifecycleScope.launch(Dispatchers.Main) {
            when (val output = experimentsUseCase.experiments()) {
                is Result.Error -> {
                    showAlert(
                        this@SetSegmentActivity,
                        "Something went wrong: ${output.error}.",
                        ErrorClickListener(this@SetSegmentActivity, 0),
                    ).setOnDismissListener(ErrorDismissListener(this@SetSegmentActivity))
                }
                is Result.Success -> {
                    // A null list and an empty list are both treated as no experiments.
                    if (output.value == null || output.value.isEmpty()) {
                        showAlert(
                            this@SetSegmentActivity,
                            "There are no compatible active experiments for the user. The user is not segmented in any experiment.",
                            NoExperimentsClickListener(this@SetSegmentActivity),
                        ).setOnDismissListener(NoExperimentsDismissListener(this@SetSegmentActivity))
                        // Returns only from the coroutine, so the picker is not shown for an empty
                        // result.
                        return@launch
                    }

                    showExperimentPicker(experimentsUseCase, output.value)
                }
            }
        }
    }
}
