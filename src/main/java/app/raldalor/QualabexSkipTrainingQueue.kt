package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.di.TaskFactory
import app.navigation4.RouteScreen

data class QualabexSkipTrainingQueue(val queueHoursRemaining: Float?) : RouteScreen<PaywallResult>() {
        val RESULT_ID = "qualabex_skip_training_queue_result_id"
        /**
         * A null queueHoursRemaining is sent as the "$[NOINFO]$" marker, so the argument is
         * declared as a string. Readers must map that marker back to null rather than parse it as
         * a Float.
         */
        val ROUTE = TaskFactory.fillRouteArgument(
            queueHoursRemaining?.toString() ?: "\$[NOINFO]\$",
            "UTF-8",
            "encode(queueHoursRemaini\u2026?: \"\$[NOINFO]\$\", \"UTF-8\")",
            "qualabex_skip_training_queue/{queue_hours_remaining}",
            "{queue_hours_remaining}"
        )

    override val displayName: String get() = "qualabex_skip_training_queue/{queue_hours_remaining}"
    override val route: String get() = ROUTE
    override val path: String get() = RESULT_ID

    companion object {
      val arguments: List<NamedNavArgument> =
          listOf(navArgument("queue_hours_remaining") { type = NavType.StringType })
    }
    }
