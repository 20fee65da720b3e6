/*
 * Applies the collected segment entries through the use case, reports success or error with a
 * toast and closes the screen.
 */
package setsegment

import android.widget.Toast
import app.experiments.ExperimentsUseCase
import base.functional.Result
import com.dormevan.ramen.brimedex.ui.ExitActivity
import com.dormevan.ramen.brimedex.ui.setsegment.SetSegmentActivity

internal suspend fun SetSegmentActivity.setExperiments(useCase: ExperimentsUseCase) {

    // Suspends until forceSegment returns; on success ExitActivity is started from the application
    // context.
    val result = useCase.forceSegment(entries)
    when (result) {
        is Result.Error -> Toast.makeText(applicationContext, "${result.error}", Toast.LENGTH_SHORT).show()
        is Result.Success -> {

            Toast.makeText(applicationContext, "Experiment segments changed.", Toast.LENGTH_SHORT).show()

            ExitActivity.Launcher.start(applicationContext)
        }
    }

    // Runs after both outcomes, so the activity closes even when the change failed.
    finish()
}
