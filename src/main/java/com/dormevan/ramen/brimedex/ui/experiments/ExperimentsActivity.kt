/*
 * Shows the user's experiment segments in a dialog, using an OracleClient stored in the companion
 * field before the activity starts. Without a client, the activity finishes at once. The lookup
 * runs in lifecycleScope on the main thread and shows one of three dialogs: an error, a
 * no-experiments notice, or the segment list.
 */
package com.dormevan.ramen.brimedex.ui.experiments

import alerts.AlertHelper
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.experiments.ExperimentsUseCaseImpl
import app.oracle.OracleClient
import base.functional.Result
import com.dormevan.base.networking.NetworkError
import com.dormevan.dawn.ai.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as b_2
import androidx.appcompat.app.AppCompatActivity as d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import segments.model.NamedSegmentStatus

class ExperimentsActivity : d_2() {

    companion object {
        /**
         * Must be set before launch. onCreate reads it but nothing here clears it, so the client
         * stays referenced after the activity ends.
         */
        var oracle: OracleClient? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)
        val oracle = ExperimentsActivity.oracle

        if (oracle == null) {
            finish()
            return
        }

        val executor = ExperimentsUseCaseImpl(oracle)
        lifecycleScope.launch(Dispatchers.Main) {
            // Anything other than Result.Error is treated as Result.Success by the cast further
            // down.
            val res = executor.experiments()

            if (res is Result.Error) {
                // Both the alert's callback and its dismiss listener call finish, so closing this
                // alert either way ends the activity.
                AlertHelper.show(
                    this@ExperimentsActivity,
                    "Something went wrong: ${(res.error as NetworkError<*>)}."
                ) {
                    finish()
                }.setOnDismissListener {
                    finish()
                }

                return@launch
            }

            val segments = (res as Result.Success).value

            // True for both a null list and an empty list, so a null value also shows the
            // no-experiments message.
            if (segments?.isEmpty() != false) {
                AlertHelper.show(
                    this@ExperimentsActivity,
                    "There are no compatible active experiments for the user. " +
                        "The user is not segmented in any experiment."
                ) {
                    finish()
                }.setOnDismissListener {
                    finish()
                }
            } else {
                val alert = b_2(this@ExperimentsActivity)
                    .setTitle("Experiment segments")

                alert.setPositiveButton("Ok") { _, _ ->
                    finish()
                }

                // Each status becomes one line. For example, an Active segment with index 2 named
                // B in experiment X reads "X: 2 - B".
                val stringSegments: Array<CharSequence> = segments.map {
                    when (it) {
                        is NamedSegmentStatus.Active ->
                            "${it.name}: ${it.segment.index} - ${it.segment.name}"
                        is NamedSegmentStatus.Inactive -> "${it.name}: Inactive"
                        is NamedSegmentStatus.NotSegmented -> "${it.name}: Not segmented"
                        is NamedSegmentStatus.Invalid ->
                            "${it.name}: ${it.segment.index} - Invalid"
                    }
                }.toTypedArray()

                // Tapping any row only closes the activity, because the clicked index is ignored.
                alert.setItems(stringSegments) { _, _ ->
                    finish()
                }

                alert.create().show()
            }
        }
    }
}
